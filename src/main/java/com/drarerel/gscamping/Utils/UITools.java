/*
 * Static helpers that build and style Android views in code: a two-column grid, text views that
 * may hold HTML, a two-row key/value table, a page indicator, and an HTML string with coloured
 * parts. Pixel sizes come from the display density in MyApplication's resources, through dpToPx
 * and initIndicator. The table builder uses the three-argument createCenteredTextView for every
 * cell.
 */
package com.drarerel.gscamping.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;
import com.drarerel.gscamping.MyApplication;
import com.drarerel.gscamping.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

public final class UITools {

    private UITools(){}

    /**
     * 2개의 column이 있는 grid 생성
     * 마지막 행의 첫번째 항목이 Button이면 양쪽 column에 걸쳐 표시됨
     * @param gl 그리드 레이아웃
     * @param viewList 추가할 view들
     * @param gravity gravity
     */
    public static <E extends View>void createGrid2Col(GridLayout gl, List<E> viewList, int gravity) {
        int listsize = viewList.size();
        // row counts full pairs, and one extra grid row is reserved for an odd last item. For five
        // views row is 2, the grid gets 3 rows, and the fifth view lands at row 2, column 0.
        int row = listsize / 2;
        int rowIterator = 0;
        int columnIterator = 0;
        gl.setColumnCount(2);
        gl.setRowCount(row+1);
        for (int i=0; i<listsize; i++) {

            // After two columns are filled, placement wraps to the next row.
            if (columnIterator == 2) {
                columnIterator = 0;
                rowIterator++;
            }

            E v = viewList.get(i);
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
            GridLayout.Spec colSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);

            boolean isButton = (v instanceof Button);

            //Button이 아니고 left column이면 ',' 붙임 (마지막 항목 제외)
            if (!isButton && columnIterator == 0 && i != viewList.size()-1) {
                TextView label = (TextView)v;
                label.setText(label.getText() + ", ");
            }

            //마지막 행의 첫번째 항목이 Button이면 colspan 2로 표시
            if (rowIterator == row && columnIterator == 0 && isButton) {
                Log.e("", "spec");
                colSpec = GridLayout.spec(GridLayout.UNDEFINED, 2);
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
            }

            GridLayout.LayoutParams param = new GridLayout.LayoutParams(rowSpec, colSpec);
            // Top and right margins of 5, scaled by dpToPx.
            param.setMargins(0, UITools.dpToPx(5), UITools.dpToPx(5), 0);
            param.setGravity(gravity);

            gl.addView(v, param);

            columnIterator++;
        }
    }

    /**
     * Clears each view's gravity and appends the views in list order.
     */
    public static <E extends TextView> void addViewListToLayout(List<E> viewList, LinearLayout linearLayout){

        for(E view : viewList){
            view.setGravity(Gravity.NO_GRAVITY);
            linearLayout.addView(view);
        }

    }

    public static int dpToPx(int dp) {
        Resources r = MyApplication.getApp().getResources();
        float density = r.getDisplayMetrics().density;
        // The cast truncates toward zero: 5 dp at density 2.75 gives 13.75, returned as 13.
        return (int) (dp * density);
    }

    @NonNull
    public static TextView createCenteredTextView(final String str, final Context context){

        // Full width with weight 1, so sibling views in a horizontal LinearLayout share the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        final TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // The text is parsed as HTML only when it contains something shaped like a tag. Because
        // '.' does not match line breaks, a string containing a newline never matches and is set
        // as plain text.
        if (str.matches(".*\\<[^>]+>.*"))
            tv.setText(Html.fromHtml(str));
        else
            tv.setText(str);
        tv.setLayoutParams(params);
        tv.setMaxLines(2);
        tv.setSingleLine(false);
        return tv;
    }

    @NonNull
    public static TextView createLeftTextView(final String str, final Context context){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // The ContextThemeWrapper, with a null attribute set and default style 0, lets the
        // Sub_Header_Text_Dark style supply the text appearance.
        final TextView tv = new TextView(new ContextThemeWrapper(context, R.style.Sub_Header_Text_Dark),null, 0);
        tv.setGravity(Gravity.LEFT);
        if (str.matches(".*\\<[^>]+>.*"))
            tv.setText(Html.fromHtml(str));
        else
            tv.setText(str);
        tv.setLayoutParams(params);
        tv.setMaxLines(2);
        tv.setSingleLine(false);
        return tv;
    }

    @NonNull
    public static TextView createCenteredTextView(final String str, final Context context, final int styleId){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // Same construction as createLeftTextView, but the caller chooses the style and the text
        // is centred.
        final TextView tv = new TextView(new ContextThemeWrapper(context, styleId),null, 0);
        tv.setGravity(Gravity.CENTER);
        if (str.matches(".*\\<[^>]+>.*"))
            tv.setText(Html.fromHtml(str));
        else
            tv.setText(str);
        tv.setLayoutParams(params);
        tv.setSingleLine(false);
        tv.setMaxLines(2);
        return tv;
    }

    @Nullable
    public static TableLayout hashMapTo2RowTableLayout(HashMap<String,String> map, Context context){
        // An empty map gives null rather than an empty table.
        if(map.isEmpty())
            return null;

        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TableLayout table = new TableLayout(new ContextThemeWrapper(context, R.style.sites_table));
        tableParams.setMargins(UITools.dpToPx(10), 0, UITools.dpToPx(10), 0);
        table.setGravity(Gravity.CENTER_HORIZONTAL);
        TableRow row1 = new TableRow(context);
        row1.setBackgroundColor(context.getResources().getColor(R.color.gse_white));
        TableRow row2 = new TableRow(context);
        row2.setBackgroundColor(context.getResources().getColor(R.color.gse_white));
        table.setLayoutParams(tableParams);
        row1.setLayoutParams(rowParams);
        row2.setLayoutParams(rowParams);

        // Each entry becomes one column, with its key in the first row and its value in the
        // second. Columns follow the HashMap's iteration order, which is not sorted.
        Iterator<Entry<String, String>> itr = map.entrySet().iterator();
        while(itr.hasNext()) {
            Entry<String,String> entry = itr.next();
            String key = entry.getKey();
            String value = entry.getValue();

            TextView tv1 = UITools.createCenteredTextView(key, context, R.style.sites_table_cell);
            tv1.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tv2 = UITools.createCenteredTextView(value, context, R.style.sites_table_cell_red);
            tv2.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Removes the entry from the caller's map, so the map is empty when this method
            // returns.
            itr.remove();

            // 마지막 column을 제외하고 cell 테두리 적용
            if(itr.hasNext()) {
                tv1.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.table_cell, context.getTheme()));
                tv2.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.table_cell, context.getTheme()));
            }

            row1.addView(tv1);
            row2.addView(tv2);
        }

        table.addView(row1);
        table.addView(row2);
        //equal width
        table.setStretchAllColumns(true);
        return table;
    }

    public static void initIndicator(ViewPager viewPager, CirclePageIndicator indicator){
        indicator.setViewPager(viewPager);

        final float density = MyApplication.getApp().getResources().getDisplayMetrics().density;
        // The indicator dots get a 5 dp radius, converted to pixels with the density.
        indicator.setRadius(5 * density);
    }

    public static String getHtmlFormattedTitleValueString(String title, String value){

        int titleColor = MyApplication.getApp().getResources().getColor(R.color.gse_text_gray);
        int contentsColor = MyApplication.getApp().getResources().getColor(R.color.gse_bg_red);

        // The value's font tag begins with a space, which separates it from the title.
        String htmlFormat = "<font color=#%s>%s</font>" +
                "<font color=#%s> %s</font>";
        // For an opaque colour, Integer.toHexString gives eight digits such as "ff808080".
        // substring(2) drops the alpha byte, leaving "808080" for the font colour.
        return String.format(Locale.US,
                htmlFormat,
                Integer.toHexString(titleColor).substring(2),
                title,
                Integer.toHexString(contentsColor).substring(2),
                value);

    }
}

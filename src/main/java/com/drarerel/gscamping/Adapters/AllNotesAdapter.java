package com.drarerel.gscamping.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarerel.gscamping.Activities.CampgroundNotesListActivity;
import com.drarerel.gscamping.Data.ParkNotesContainer;
import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;
import com.google.common.collect.ListMultimap;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the AllNotesFragment expandable list view
 * This adapter is used to store and bind note data to the UI for a given list state header.
 */
public class AllNotesAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the lists passed in, not copies, so update() changes the caller's collections too.
     */
    private Context ctx;
    private ListMultimap<String, ParkNotesContainer> childData;
    private final List<String> headers;
    public AllNotesAdapter(Context context, ListMultimap<String, ParkNotesContainer> childData, List<String> headers){
        this.childData = childData;
        this.headers = headers;
        this.ctx = context;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A Guava ListMultimap returns an empty list for a missing key, so a header with no notes
        // counts 0 children.
        return childData.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup){
        /* force expanded group */
        ((ExpandableListView)viewGroup).expandGroup(groupPosition);

        String header = headers.get(groupPosition);
        LayoutInflater infalInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null)
            view = infalInflater.inflate(R.layout.note_state_header, viewGroup, false);
        TextView textView = ButterKnife.findById(view, R.id.state_header_tv);
        textView.setText(header);
        return view;
    }

    /**
     * Builds a child view and binds appropriate data to it.
     * @param groupPosition - the group position of the child view
     * @param childPosition - the child position of the child view
     * @param isLastChild
     * @param view - the view to build the data into
     * @param viewGroup - default view group
     * @return - the data-bound child view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LayoutInflater infalInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder as a tag; only new views are inflated and
        // bound.
        if (view != null)
            viewHolder= (ViewHolder) view.getTag();
        else
        {
            view = infalInflater.inflate(R.layout.all_notes_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        }
        final ParkNotesContainer notesContainer = (ParkNotesContainer) getChild(groupPosition, childPosition);

        String campgroundAddressStr = String.format("%s, %s", notesContainer.getCity(), notesContainer.getState());
        viewHolder.campgroundAddressTv.setText(campgroundAddressStr);
        viewHolder.campgroundNameTv.setText(notesContainer.getParkName());

        int noteCount = notesContainer.getNoteCount();

        // Singular only for exactly one: 1 gives "1 Note", while 0 and 3 give "0 Notes" and "3
        // Notes".
        String noteCountText = "%d Notes";
        if (noteCount == 1)
            noteCountText = "%d Note";

        String noteCountStr = String.format(noteCountText, noteCount);
        viewHolder.numberOfNotesTv.setText(noteCountStr);

        int iconSize = UITools.dpToPx(50);
        Picasso.with(ctx).load(notesContainer.getParkIconResIndicator()).resize(iconSize, iconSize).into(viewHolder.parkIconIv);

        // set onclick listener to start CampgroundNotesList Activity
        viewHolder.noteInfoArrowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // start CampgroundNotesList activity with park whose note button was pressed
                Intent intent = new Intent(ctx, CampgroundNotesListActivity.class);
                // The container travels as an intent extra, so ParkNotesContainer must be
                // Parcelable or Serializable.
                intent.putExtra(ctx.getString(R.string.notes_container), notesContainer);
                ctx.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; the arrow button is the only tap target.
        return false;
    }

    /**
     * Clears this adapter's child data and resets it with the data provided
     * @param headers
     * @param children
     */
    public void update(List<String> headers, ListMultimap<String, ParkNotesContainer> children){
        // Clears before refilling, so keys missing from the new data disappear. headers must be a
        // mutable list.
        childData.clear();
        childData.putAll(children);
        this.headers.clear();
        this.headers.addAll(headers);
        // Redraws the list, which re-expands every group through getGroupView.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder pattern, with the views bound by ButterKnife.
     */
    public static class ViewHolder
    {
        @Bind(R.id.park_icon_iv) ImageView parkIconIv;
        @Bind(R.id.campground_name_tv) TextView campgroundNameTv;
        @Bind(R.id.campground_address_tv) TextView campgroundAddressTv;
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.number_of_notes_tv) TextView numberOfNotesTv;
        @Bind(R.id.note_info_arrow_button) ImageView noteInfoArrowButton;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }


    }
}

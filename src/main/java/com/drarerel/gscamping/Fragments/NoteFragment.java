package com.drarerel.gscamping.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerel.gscamping.R;
import com.drarerel.gscamping.Utils.UITools;

/**
 * One page of the note pager: the note's date above an editable text. NoteActivity reads the
 * edited text and the note id back through getNoteText and getNoteId.
 */
public class NoteFragment extends Fragment {
    private static final String ARG_ID = "note_id";
    private static final String ARG_TEXT = "note_text";
    private static final String ARG_DATE = "note_date";

    private EditText noteEt;

    public static NoteFragment newInstance(int noteId, String text, String date) {
        NoteFragment fragment = new NoteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, noteId);
        args.putString(ARG_TEXT, text);
        args.putString(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UITools.dpToPx(10);
        layout.setPadding(padding, padding, padding, padding);

        TextView dateTv = new TextView(new ContextThemeWrapper(getActivity(), R.style.Sub_Header_Text_Dark), null, 0);
        dateTv.setText(getArguments().getString(ARG_DATE));
        layout.addView(dateTv);

        noteEt = new EditText(getActivity());
        noteEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteEt.setGravity(Gravity.TOP | Gravity.START);
        noteEt.setText(getArguments().getString(ARG_TEXT));
        layout.addView(noteEt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Keeps the edited text while the page is off screen.
        getArguments().putString(ARG_TEXT, noteEt.getText().toString());
        noteEt = null;
        super.onDestroyView();
    }

    public int getNoteId() {
        return getArguments().getInt(ARG_ID);
    }

    /**
     * The text as currently edited, or the last known text when the page has no view.
     */
    public String getNoteText() {
        if (noteEt != null) {
            return noteEt.getText().toString();
        }
        return getArguments().getString(ARG_TEXT);
    }
}

/*
 * A fragment that reads a Section from its arguments in onCreate and, once its view exists, adds a
 * fixed-size column for each AoPollObject item to the poll_choices container. Each column stacks a
 * title above a votes line. Its click listener paints every column CHOICE_COLOR and then paints
 * the tapped one SELECTED_COLOR, so at most one column looks selected. The selection is posted on
 * the default EventBus and is not stored here, so the highlight is lost when the view is rebuilt.
 */
package app.screens.pager.poll;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tricoast.darkmatter.R;

import app.config.model.Section;
import app.events.PollItemSelectedEvent;
import app.model.Content;
import app.model.cues.AoPollObject;
import app.ui.AgeCalculator;

import org.greenrobot.eventbus.EventBus;

/**
 * The choices of a poll section side by side, each with the votes counted so far. Tapping one
 * marks it and posts PollItemSelectedEvent.
 */
public class PollPagerFragment extends Fragment {

    public static final int CHOICE_COLOR = 0xFF37474F;
    public static final int SELECTED_COLOR = 0xFF2979FF;

    public Section section;
    public LinearLayout choicesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when there are no arguments, and onViewCreated uses section
        // without a null check, so the value under this key has to be a Section.
        section = (Section) requireArguments().getSerializable("param_pager_section");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poll_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choicesView = view.findViewById(R.id.poll_choices);
        for (Content item : section.getItems()) {
            // Items of any other type are skipped, so a section without poll objects shows an
            // empty container.
            if (item instanceof AoPollObject) {
                choicesView.addView(choiceView((AoPollObject) item));
            }
        }
    }

    private View choiceView(AoPollObject choice) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        // Every size, the 140 by 96 tile and the 6 margin, goes through AgeCalculator.dpToPx
        // before use.
        int margin = AgeCalculator.dpToPx(6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AgeCalculator.dpToPx(140), AgeCalculator.dpToPx(96));
        params.setMargins(margin, margin, margin, margin);
        column.setLayoutParams(params);
        column.setBackgroundColor(CHOICE_COLOR);
        column.addView(text(choice.getTitle(), 18));
        // The vote count is the one the object held when the column was built; this fragment does
        // not refresh it.
        column.addView(text(getString(R.string.poll_votes, choice.getVotes()), 13));
        column.setOnClickListener(v -> select(column, choice));
        return column;
    }

    private TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void select(View column, AoPollObject choice) {
        // Every child of the container is reset, so it should hold only the choice columns added
        // in onViewCreated.
        for (int i = 0; i < choicesView.getChildCount(); i++) {
            choicesView.getChildAt(i).setBackgroundColor(CHOICE_COLOR);
        }
        column.setBackgroundColor(SELECTED_COLOR);
        EventBus.getDefault().post(new PollItemSelectedEvent(choice));
    }
}

/*
 * Shows one solution's text under its direction's name, with buttons to ask a question or go back
 * to the category list. construct stores the solution id and direction name in the arguments, and
 * onCreate reads them back. onCreateView binds the views, fills the direction label and starts
 * loadSolution. That method has the host disable its UI through the callback until the text is
 * set.
 */
package com.torbemex.eurovisit.ui.main.fragments.content.solutions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.data.dummydata.DummyContentDao;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentSubFragmentCallback;
import com.torbemex.eurovisit.ui.main.fragments.userquestions.UserQuestionDialogFragment;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.List;

public class ContentSolutionsFragment extends BaseFragment<ContentSubFragmentCallback> {

    private static final String KEY_ID = "id";
    private static final String KEY_PARENT_DIRECTION = "parent_direction";

    private String parentDirection;
    private long solutionId;

    @Bind(R.id.lblDirection) TextView lblParentDirection;
    @Bind(R.id.lblSolution) TextView lblSolution;
    @Bind(R.id.btnAsk) Button btnAsk;
    @Bind(R.id.btnBackToCategories) Button btnBackToCategories;

    /**
     * Create instances through this method so the id and direction live in the arguments bundle,
     * which Android restores when it re-creates the fragment.
     */
    public static ContentSolutionsFragment construct(long solutionId, String parentDirection) {
        ContentSolutionsFragment solutionFragment = new ContentSolutionsFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ID, solutionId);
        args.putString(KEY_PARENT_DIRECTION, parentDirection);
        solutionFragment.setArguments(args);
        return solutionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields keep their defaults, so solutionId stays 0 and the
        // direction label is set to null.
        if (args != null) {
            parentDirection = args.getString(KEY_PARENT_DIRECTION);
            solutionId = args.getLong(KEY_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content_solutions, container, false);
        // Binding must come first, because the annotated view fields stay null until
        // ZytelKnife.bind fills them from v.
        ZytelKnife.bind(this, v);

        lblParentDirection.setText(parentDirection);

        loadSolution();

        return v;
    }

    @OnClick(R.id.btnAsk) public void btnAskClicked() {
        // The dialog is hosted by this fragment's child fragment manager.
        UserQuestionDialogFragment.display(getContext(), getChildFragmentManager());
    }

    @OnClick(R.id.btnBackToCategories) public void btnBackToCategoriesClicked() {
        // callback comes from BaseFragment and may be unset, so each use in this class is
        // null-checked.
        if (callback != null) {
            callback.backToCategoriesList();
        }
    }

    private void loadSolution() {
        if (callback != null) {
            callback.enableUiFromSubFragment(false);
        }

        // The first listener performs the lookup and the second receives its result; only the
        // first solution in the list is shown.
        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<Solution>>() {
            @Override
            public List<Solution> onTaskExecuted() {
                return DummyContentDao.findSolutionById(solutionId);
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<Solution>>() {
            @Override
            public void onTaskDone(List<Solution> result) {
                Solution solution = result.get(0);
                lblSolution.setText(solution.getText());
                // Re-enables the host UI only after the text is set, pairing with the disable call
                // above.
                if (callback != null) {
                    callback.enableUiFromSubFragment(true);
                }
            }
        });
    }

    @Override
    public void enableUI(boolean enabled) {
        // Turns both buttons on or off together.
        btnAsk.setEnabled(enabled);
        btnBackToCategories.setEnabled(enabled);
    }
}

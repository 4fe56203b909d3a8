/*
 * Shows the user's stored questions, each with its first stored answer if there is one, and lets
 * the user ask a new question. onCreateView binds the views, hands one list to the adapter and
 * starts loadQuestions, which reads the database in the background and refills that list on the
 * main thread. A question returned from the ask dialog is put at the top of the same list. Either
 * the empty-state layout or the list's layout is visible, depending on whether the list has items.
 */
package com.torbemex.eurovisit.ui.main.fragments.userquestions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.questions.Answer;
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.utils.VoidFunction;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionsFragment extends BaseFragment<MainActivityFragmentCallback> {

    @Bind(R.id.emptyLayout)
    private LinearLayout emptyLayout;
    @Bind(R.id.contentLayout)
    private LinearLayout contentLayout;
    @Bind(R.id.lstQuestions)
    private ListView lstQuestions;
    @Bind(R.id.btnAsk)
    private Button btnAsk;

    private HeaderArrayAdapter adapter;
    /**
     * Handed to the adapter in onCreateView and later changed in place, each change followed by
     * notifyDataSetChanged, rather than reassigned.
     */
    private List<ListItem> questionAnswers;

    public MyQuestionsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_questions, container, false);
        ZytelKnife.bind(this, view);

        questionAnswers = new ArrayList<>();
        adapter = new HeaderArrayAdapter(getContext(), questionAnswers);
        lstQuestions.setAdapter(adapter);

        loadQuestions();

        return view;
    }

    private void loadQuestions() {
        // Paired with enableUI(true) in onTaskDone, so the fragment's bound controls are disabled
        // for the whole load.
        enableUI(false);
        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<QuestionAnswerListItem>>() {
            @Override
            public List<QuestionAnswerListItem> onTaskExecuted() {
                // Runs on the background thread and only builds items; it touches no views.
                List<QuestionAnswerListItem> result = new ArrayList<>();
                final AppDatabase database = AppDatabase.getDatabase(getContext());
                List<Question> questions = database.questionDao().getAllQuestions();
                for (final Question question : questions) {
                    final QuestionAnswerListItem qna = new QuestionAnswerListItem();
                    qna.setQuestion(question);

                    // A zero answerId skips the answer query. Otherwise only the first answer
                    // found for the question's id is kept, and a null or empty result leaves the
                    // item with no answer.
                    if (question.getAnswerId() != 0) {
                        List<Answer> answers = database.answerDao().findAnswerByQuestionId(question.getId());
                        if (answers != null && answers.size() > 0) {
                            qna.setAnswer(answers.get(0));
                        }
                    }

                    result.add(qna);
                }

                return result;
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<QuestionAnswerListItem>>() {
            @Override
            public void onTaskDone(List<QuestionAnswerListItem> items) {
                // Clearing before adding makes a reload replace the rows rather than append
                // duplicates.
                questionAnswers.clear();
                questionAnswers.addAll(items);
                adapter.notifyDataSetChanged();

                enableUI(true);

                // With zero items the empty layout shows and the list's layout is gone; with any
                // items it is the other way round.
                if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.btnAsk)
    public void btnAskClicked() {
        UserQuestionDialogFragment.display(getContext(), getChildFragmentManager(), new VoidFunction<Question>() {
            @Override
            public void apply(Question question) {
                // Index 0 puts the new question first, with no answer yet; the list is now
                // non-empty, so the content layout is shown.
                questionAnswers.add(0, new QuestionAnswerListItem(question, null));
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}

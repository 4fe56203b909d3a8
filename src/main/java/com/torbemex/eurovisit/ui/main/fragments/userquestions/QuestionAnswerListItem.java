/*
 * Pairs a question with its optional answer as one list row and fills a row_question_answer holder
 * from them. bindView expects a QuestionViewHolder, whose views are found through their Bind ids.
 */
package com.torbemex.eurovisit.ui.main.fragments.userquestions;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.questions.Answer;
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.designutils.ViewHolder;
import com.torbemex.eurovisit.utils.TimeFormatter;
import com.torbemex.eurovisit.zytelknife.Bind;

public class QuestionAnswerListItem implements ListItem {
    private Question question;
    private Answer answer;

    public QuestionAnswerListItem() {

    }

    public QuestionAnswerListItem(Question question, Answer answer) {
        this.question = question;
        this.answer = answer;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    @Override
    public int getViewType() {
        // Every instance reports the LIST_ITEM ordinal as its view type.
        return HeaderArrayAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public void bindView(Context context, Object o) {
        // The object must be a QuestionViewHolder or the cast throws ClassCastException. The
        // question must be set, because its content and time are read unconditionally.
        QuestionViewHolder holder = (QuestionViewHolder) o;
        holder.lblQuestion.setText(question.getContent());
        // The stored time is passed as epoch milliseconds to TimeFormatter.
        holder.lblQuestionTime.setText(TimeFormatter.millisToFullDate(question.getTime()));

        // The answer block is set to visible or gone on every bind, so a holder reused from an
        // answered row does not keep showing an old answer.
        if (answer != null) {
            holder.answerContent.setVisibility(View.VISIBLE);
            holder.lblAnswer.setText(answer.getContent());
            holder.lblAnswerTime.setText(TimeFormatter.millisToFullDate(answer.getTime()));
        } else {
            holder.answerContent.setVisibility(View.GONE);
        }
    }

    @ViewHolder(R.layout.row_question_answer)
    public static final class QuestionViewHolder {
        @Bind(R.id.lblQuestion)
        public TextView lblQuestion;
        @Bind(R.id.lblQuestionTime)
        public TextView lblQuestionTime;
        @Bind(R.id.answerContent)
        public RelativeLayout answerContent;
        @Bind(R.id.lblAnswer)
        public TextView lblAnswer;
        @Bind(R.id.lblAnswerTime)
        public TextView lblAnswerTime;

        public QuestionViewHolder() {

        }
    }
}

/*
 * Wraps the shared AppDatabase in a chainable API: every delete and insert method forwards to one
 * DAO and returns the same accessor. A caller can therefore write
 * with(context).deleteAll().insert(...).insert(...), which is how DataLoader.parseAndSaveInitData
 * replaces the local content with a fresh server snapshot. AppDatabase does not allow main-thread
 * queries, so Room throws unless these calls run on a background thread, as DataLoader's
 * AsyncTasks do.
 */
package com.torbemex.eurovisit.data;

import android.content.Context;

import com.torbemex.eurovisit.data.blacklist.BlacklistItem;
import com.torbemex.eurovisit.data.blacklist.BlacklistReport;
import com.torbemex.eurovisit.data.contact.ContactData;
import com.torbemex.eurovisit.data.content.Category;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.ElementConnection;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.data.conversation.Language;
import com.torbemex.eurovisit.data.conversation.Phrase;
import com.torbemex.eurovisit.data.conversation.PhraseTranslation;
import com.torbemex.eurovisit.data.emergency.EmergencyNumber;
import com.torbemex.eurovisit.data.questions.Answer;
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.data.supportchat.Message;

/**
 * Abstracts operations against the application's Data Base.
 * The {@link #deleteAll()} method deletes all current data in the Data Base.
 * The insert methods insert new rows in their respective
 * tables based on the data provided.
 */
public class DatabaseAccessor {

    /**
     * Shared singleton from AppDatabase.getDatabase, so every accessor built by with() works on
     * the same database.
     */
    private final AppDatabase database;

    public DatabaseAccessor(Context context) {
        this.database = AppDatabase.getDatabase(context);
    }

    /**
     * Builds a new accessor on each call; this is cheap because the database itself is reused.
     */
    public static DatabaseAccessor with(Context context) {
        return new DatabaseAccessor(context);
    }

    //region DELETE

    public DatabaseAccessor deleteAll() {
        // Clears every table that parseAndSaveInitData refills, plus the element connections
        // table. The deletes run one after another with no enclosing transaction here, so an
        // exception stops the chain with the earlier tables already cleared.
        database.elementDao().deleteAllCategories();
        database.elementDao().deleteAllDirections();
        database.elementDao().deleteAllSolutions();
        database.elementConnectionDao().deleteAll();
        database.blacklistDao().deleteAll();
        database.blacklistDao().deleteAllReports();
        database.contactDataDao().deleteAll();
        database.emergencyNumberDao().deleteAll();
        database.languageDao().deleteAll();
        database.phraseDao().deleteAll();
        database.phraseTranslationDao().deleteAll();
        database.questionDao().deleteAll();
        database.answerDao().deleteAll();
        database.messageDao().deleteAllMessages();
        return this;
    }

    //endregion

    //region INSERT

    public DatabaseAccessor insert(Category... categories) {
        // Java picks the insert overload by the array's element type, so the Category array from
        // Utils.jsonToArray lands here. An array is handed to the DAO as is, and a call with no
        // arguments passes an empty array.
        database.elementDao().insertCategories(categories);
        return this;
    }

    public DatabaseAccessor insert(Direction... directions) {
        database.elementDao().insertDirections(directions);
        return this;
    }

    public DatabaseAccessor insert(Solution... solutions) {
        database.elementDao().insertSolutions(solutions);
        return this;
    }

    public DatabaseAccessor insert(ElementConnection... elementConnections) {
        database.elementConnectionDao().insert(elementConnections);
        return this;
    }

    public DatabaseAccessor insert(BlacklistItem... items) {
        database.blacklistDao().insert(items);
        return this;
    }

    public DatabaseAccessor insert(ContactData... data) {
        database.contactDataDao().insert(data);
        return this;
    }

    public DatabaseAccessor insert(EmergencyNumber... numbers) {
        database.emergencyNumberDao().insert(numbers);
        return this;
    }

    public DatabaseAccessor insert(Language... languages) {
        database.languageDao().insert(languages);
        return this;
    }

    public DatabaseAccessor insert(Phrase... phrases) {
        database.phraseDao().insert(phrases);
        return this;
    }

    public DatabaseAccessor insert(PhraseTranslation... phraseTranslations) {
        database.phraseTranslationDao().insert(phraseTranslations);
        return this;
    }

    public DatabaseAccessor insert(Question... questions) {
        database.questionDao().insert(questions);
        return this;
    }

    public DatabaseAccessor insert(Answer... answers) {
        database.answerDao().insert(answers);
        return this;
    }

    /**
     * Reports go through blacklistDao like blacklist items; only the argument type separates this
     * overload from insert(BlacklistItem...).
     */
    public DatabaseAccessor insert(BlacklistReport... reports) {
        database.blacklistDao().insert(reports);
        return this;
    }

    /**
     * In parseAndSaveInitData, support chat messages are the last insert in the chain.
     */
    public DatabaseAccessor insert(Message... messages) {
        database.messageDao().insert(messages);
        return this;
    }

    //endregion

}

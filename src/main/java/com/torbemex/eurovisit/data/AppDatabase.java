/*
 * Keeps one shared Room database for the whole process, built lazily by getDatabase and reached
 * through the abstract DAO getters that Room implements. Callers such as DatabaseAccessor fetch
 * the instance, then a DAO, then run queries. destroyInstance drops the shared reference so that
 * the next getDatabase call builds a fresh one.
 */
package com.torbemex.eurovisit.data;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.torbemex.eurovisit.data.blacklist.BlacklistDao;
import com.torbemex.eurovisit.data.blacklist.BlacklistItem;
import com.torbemex.eurovisit.data.blacklist.BlacklistReport;
import com.torbemex.eurovisit.data.contact.ContactData;
import com.torbemex.eurovisit.data.contact.ContactDataDao;
import com.torbemex.eurovisit.data.content.Category;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Element;
import com.torbemex.eurovisit.data.content.ElementConnection;
import com.torbemex.eurovisit.data.content.ElementConnectionDao;
import com.torbemex.eurovisit.data.content.ElementDao;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.data.conversation.Language;
import com.torbemex.eurovisit.data.conversation.LanguageDao;
import com.torbemex.eurovisit.data.conversation.Phrase;
import com.torbemex.eurovisit.data.conversation.PhraseDao;
import com.torbemex.eurovisit.data.conversation.PhraseTranslation;
import com.torbemex.eurovisit.data.conversation.PhraseTranslationDao;
import com.torbemex.eurovisit.data.emergency.EmergencyNumber;
import com.torbemex.eurovisit.data.emergency.EmergencyNumberDao;
import com.torbemex.eurovisit.data.questions.Answer;
import com.torbemex.eurovisit.data.questions.AnswerDao;
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.data.questions.QuestionDao;
import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.data.supportchat.MessageDao;

/**
 * Data Base implementation built with Room.
 * It exposes a DAO (Data Access Object) per group of entities.
 */
@Database(entities = {
        BlacklistItem.class,
        BlacklistReport.class,
        ContactData.class,
        Element.class,
        ElementConnection.class,
        Language.class,
        Phrase.class,
        PhraseTranslation.class,
        EmergencyNumber.class,
        Question.class,
        Answer.class,
        Category.class,
        Direction.class,
        Solution.class,
        Message.class
}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    // File name Room uses for the database on the device; changing it points the app at a separate
    // database file.
    private static final String DATABASE_NAME = "eurovisit_db";
    // Shared instance, null until the first getDatabase call and null again after destroyInstance.
    private static AppDatabase INSTANCE;

    public abstract BlacklistDao blacklistDao();

    public abstract ContactDataDao contactDataDao();

    public abstract ElementDao elementDao();

    public abstract ElementConnectionDao elementConnectionDao();

    public abstract LanguageDao languageDao();

    public abstract PhraseDao phraseDao();

    public abstract PhraseTranslationDao phraseTranslationDao();

    public abstract EmergencyNumberDao emergencyNumberDao();

    public abstract QuestionDao questionDao();

    public abstract AnswerDao answerDao();

    public abstract MessageDao messageDao();

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second instance.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the database never keeps the passed-in
                    // Activity alive. With fallbackToDestructiveMigration and no Migration added
                    // here, a schema version change such as the current 2 makes Room drop and
                    // recreate every table, so rows stored under the old version are lost.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Only clears the reference; the next getDatabase call builds a new instance.
    public static void destroyInstance() {
        INSTANCE = null;
    }
}

/*
 * Sets up the SQLite schema behind AppDatabase as fifteen tables and hands out DAO objects bound
 * to this database. createOpenHelper gives the open helper a delegate that builds the tables on a
 * new file and drops them when the schema is discarded. After a migration the delegate checks
 * every table's shape, and on open it records the connection and starts change tracking before the
 * registered callbacks run. The same fifteen table names are listed separately in table creation,
 * dropping, validation, change tracking and clearing, so these lists must stay in step. Each DAO
 * getter builds its implementation once and caches it.
 */
package com.torbemex.eurovisit.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.torbemex.eurovisit.data.blacklist.BlacklistDao;
import com.torbemex.eurovisit.data.blacklist.BlacklistDao_Impl;
import com.torbemex.eurovisit.data.contact.ContactDataDao;
import com.torbemex.eurovisit.data.contact.ContactDataDao_Impl;
import com.torbemex.eurovisit.data.content.ElementConnectionDao;
import com.torbemex.eurovisit.data.content.ElementConnectionDao_Impl;
import com.torbemex.eurovisit.data.content.ElementDao;
import com.torbemex.eurovisit.data.content.ElementDao_Impl;
import com.torbemex.eurovisit.data.conversation.LanguageDao;
import com.torbemex.eurovisit.data.conversation.LanguageDao_Impl;
import com.torbemex.eurovisit.data.conversation.PhraseDao;
import com.torbemex.eurovisit.data.conversation.PhraseDao_Impl;
import com.torbemex.eurovisit.data.conversation.PhraseTranslationDao;
import com.torbemex.eurovisit.data.conversation.PhraseTranslationDao_Impl;
import com.torbemex.eurovisit.data.emergency.EmergencyNumberDao;
import com.torbemex.eurovisit.data.emergency.EmergencyNumberDao_Impl;
import com.torbemex.eurovisit.data.questions.AnswerDao;
import com.torbemex.eurovisit.data.questions.AnswerDao_Impl;
import com.torbemex.eurovisit.data.questions.QuestionDao;
import com.torbemex.eurovisit.data.questions.QuestionDao_Impl;
import com.torbemex.eurovisit.data.supportchat.MessageDao;
import com.torbemex.eurovisit.data.supportchat.MessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete AppDatabase with eleven lazily built DAO getters and five separate lists of the same
 * fifteen tables. A table that is added or renamed has to change in every one of those lists, or
 * creation, validation, clearing and change tracking stop agreeing.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until blacklistDao is first called. It is volatile so that a DAO assigned inside the
   * synchronized block is seen fully built by threads that read the field without the lock. The
   * ten fields below follow the same rule for their own getters.
   */
  private volatile BlacklistDao _blacklistDao;

  private volatile ContactDataDao _contactDataDao;

  private volatile ElementDao _elementDao;

  private volatile ElementConnectionDao _elementConnectionDao;

  private volatile LanguageDao _languageDao;

  private volatile PhraseDao _phraseDao;

  private volatile PhraseTranslationDao _phraseTranslationDao;

  private volatile EmergencyNumberDao _emergencyNumberDao;

  private volatile QuestionDao _questionDao;

  private volatile AnswerDao _answerDao;

  private volatile MessageDao _messageDao;

  /**
   * The base database calls this with the builder's configuration and receives a helper whose
   * callback handles creating, upgrading, validating and opening the file. Nothing here touches
   * the disk until a connection is first requested from the helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version the open helper creates or upgrades to. The first hash
    // string after the delegate is the same value that createAllTables writes into
    // room_master_table, and the open helper compares the stored value with it on open. The second
    // string is accepted as an older identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types, NOT NULL flags and PRIMARY KEY(`id`) in these statements are repeated
        // as TableInfo.Column values in validateMigration. Changing one side without the other
        // makes every migrated database fail validation, while freshly created ones still open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `reason` TEXT, `reportId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist_reports` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `reason` TEXT, `time` INTEGER NOT NULL, `reporterId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_data` (`id` INTEGER NOT NULL, `name` TEXT, `uri` TEXT, `icon` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `elements` (`id` INTEGER NOT NULL, `text` TEXT, `type` INTEGER, `iconData` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `element_connections` (`id` INTEGER NOT NULL, `elementId` INTEGER NOT NULL, `childId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`id` INTEGER NOT NULL, `name` TEXT, `abbr` TEXT, `flagIcon` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrases` (`id` INTEGER NOT NULL, `hebrewPhrase` TEXT, `audio` BLOB, `translations` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase_translations` (`id` INTEGER NOT NULL, `phraseId` INTEGER NOT NULL, `langId` INTEGER NOT NULL, `translation` TEXT, `pronunciation` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emergency_numbers` (`id` INTEGER NOT NULL, `name` TEXT, `number` TEXT, `uri` TEXT, `iconData` BLOB, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, `content` TEXT, `time` INTEGER NOT NULL, `answerId` INTEGER NOT NULL, `askerId` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`id` INTEGER NOT NULL, `content` TEXT, `time` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `solutionLinkId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `name` TEXT, `iconData` BLOB, `headerData` BLOB, `iconTag` TEXT, `headerTag` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `directions` (`id` INTEGER NOT NULL, `text` TEXT, `solutionId` INTEGER NOT NULL, `superId` INTEGER NOT NULL, `superIsCat` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `solutions` (`id` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `support_chat_messages` (`id` INTEGER NOT NULL, `content` TEXT, `time` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `senderIsAdmin` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
        // Unlike the entity tables, room_master_table is never dropped, validated or cleared
        // anywhere in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row. Rebuilding the
        // schema therefore overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6e9688cdecb53ae8e4ae124a7af75196\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `blacklist`");
        _db.execSQL("DROP TABLE IF EXISTS `blacklist_reports`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_data`");
        _db.execSQL("DROP TABLE IF EXISTS `elements`");
        _db.execSQL("DROP TABLE IF EXISTS `element_connections`");
        _db.execSQL("DROP TABLE IF EXISTS `languages`");
        _db.execSQL("DROP TABLE IF EXISTS `phrases`");
        _db.execSQL("DROP TABLE IF EXISTS `phrase_translations`");
        _db.execSQL("DROP TABLE IF EXISTS `emergency_numbers`");
        _db.execSQL("DROP TABLE IF EXISTS `questions`");
        _db.execSQL("DROP TABLE IF EXISTS `answers`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `directions`");
        _db.execSQL("DROP TABLE IF EXISTS `solutions`");
        _db.execSQL("DROP TABLE IF EXISTS `support_chat_messages`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added. They run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before the tracker setup and the callbacks, so anything they run through this
        // database object finds the connection that was just opened.
        mDatabase = _db;
        // Prepares change tracking on this connection so that later writes to the tables named in
        // createInvalidationTracker can be reported to observers. It needs an open database, which
        // is why it sits here.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 6 matches the six blacklist columns. Each Column holds a name, a
        // declared type, a NOT NULL flag and a position in the primary key. For example, id is
        // (INTEGER, true, 1), the first and only key column, while name is (TEXT, false, 0),
        // nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsBlacklist = new HashMap<String, TableInfo.Column>(6);
        _columnsBlacklist.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBlacklist.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBlacklist.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsBlacklist.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsBlacklist.put("reportId", new TableInfo.Column("reportId", "INTEGER", true, 0));
        _columnsBlacklist.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        // Empty sets here and for every later table mean no foreign keys or indices are expected
        // on any table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlacklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlacklist = new TableInfo("blacklist", _columnsBlacklist, _foreignKeysBlacklist, _indicesBlacklist);
        // Reads the table's current definition from the database being migrated. A table that no
        // migration created reads back with no columns, so it fails the comparison below.
        final TableInfo _existingBlacklist = TableInfo.read(_db, "blacklist");
        // Two definitions differ when a column's type affinity, NOT NULL flag or key position
        // changes, or when a column is added or missing.
        if (! _infoBlacklist.equals(_existingBlacklist)) {
          throw new IllegalStateException("Migration didn't properly handle blacklist(com.torbemex.eurovisit.data.blacklist.BlacklistItem).\n"
                  + " Expected:\n" + _infoBlacklist + "\n"
                  + " Found:\n" + _existingBlacklist);
        }
        // Seven columns, so the capacity is 7. time, reporterId and itemId are expected to be NOT
        // NULL. SQLite's ALTER TABLE ADD COLUMN accepts a NOT NULL column only with a non-null
        // default, so a migration adding one of these must supply that default.
        final HashMap<String, TableInfo.Column> _columnsBlacklistReports = new HashMap<String, TableInfo.Column>(7);
        _columnsBlacklistReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBlacklistReports.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBlacklistReports.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsBlacklistReports.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsBlacklistReports.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsBlacklistReports.put("reporterId", new TableInfo.Column("reporterId", "INTEGER", true, 0));
        _columnsBlacklistReports.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistReports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlacklistReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlacklistReports = new TableInfo("blacklist_reports", _columnsBlacklistReports, _foreignKeysBlacklistReports, _indicesBlacklistReports);
        final TableInfo _existingBlacklistReports = TableInfo.read(_db, "blacklist_reports");
        if (! _infoBlacklistReports.equals(_existingBlacklistReports)) {
          throw new IllegalStateException("Migration didn't properly handle blacklist_reports(com.torbemex.eurovisit.data.blacklist.BlacklistReport).\n"
                  + " Expected:\n" + _infoBlacklistReports + "\n"
                  + " Found:\n" + _existingBlacklistReports);
        }
        // icon is expected to be a nullable BLOB. Declaring it with another type or with NOT NULL
        // changes its affinity or flag and fails here.
        final HashMap<String, TableInfo.Column> _columnsContactData = new HashMap<String, TableInfo.Column>(4);
        _columnsContactData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContactData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContactData.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsContactData.put("icon", new TableInfo.Column("icon", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactData = new TableInfo("contact_data", _columnsContactData, _foreignKeysContactData, _indicesContactData);
        final TableInfo _existingContactData = TableInfo.read(_db, "contact_data");
        if (! _infoContactData.equals(_existingContactData)) {
          throw new IllegalStateException("Migration didn't properly handle contact_data(com.torbemex.eurovisit.data.contact.ContactData).\n"
                  + " Expected:\n" + _infoContactData + "\n"
                  + " Found:\n" + _existingContactData);
        }
        final HashMap<String, TableInfo.Column> _columnsElements = new HashMap<String, TableInfo.Column>(4);
        _columnsElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsElements.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        // type is the only INTEGER column outside a primary key that the schema leaves nullable,
        // so it is checked with notNull false. Every other non-key INTEGER column in these fifteen
        // tables is NOT NULL.
        _columnsElements.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsElements.put("iconData", new TableInfo.Column("iconData", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElements = new TableInfo("elements", _columnsElements, _foreignKeysElements, _indicesElements);
        final TableInfo _existingElements = TableInfo.read(_db, "elements");
        if (! _infoElements.equals(_existingElements)) {
          throw new IllegalStateException("Migration didn't properly handle elements(com.torbemex.eurovisit.data.content.Element).\n"
                  + " Expected:\n" + _infoElements + "\n"
                  + " Found:\n" + _existingElements);
        }
        // All three columns are NOT NULL integers. No foreign keys are declared, so SQLite does
        // not check elementId or childId against the elements table.
        final HashMap<String, TableInfo.Column> _columnsElementConnections = new HashMap<String, TableInfo.Column>(3);
        _columnsElementConnections.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsElementConnections.put("elementId", new TableInfo.Column("elementId", "INTEGER", true, 0));
        _columnsElementConnections.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElementConnections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElementConnections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElementConnections = new TableInfo("element_connections", _columnsElementConnections, _foreignKeysElementConnections, _indicesElementConnections);
        final TableInfo _existingElementConnections = TableInfo.read(_db, "element_connections");
        if (! _infoElementConnections.equals(_existingElementConnections)) {
          throw new IllegalStateException("Migration didn't properly handle element_connections(com.torbemex.eurovisit.data.content.ElementConnection).\n"
                  + " Expected:\n" + _infoElementConnections + "\n"
                  + " Found:\n" + _existingElementConnections);
        }
        final HashMap<String, TableInfo.Column> _columnsLanguages = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLanguages.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLanguages.put("abbr", new TableInfo.Column("abbr", "TEXT", false, 0));
        _columnsLanguages.put("flagIcon", new TableInfo.Column("flagIcon", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguages = new TableInfo("languages", _columnsLanguages, _foreignKeysLanguages, _indicesLanguages);
        final TableInfo _existingLanguages = TableInfo.read(_db, "languages");
        if (! _infoLanguages.equals(_existingLanguages)) {
          throw new IllegalStateException("Migration didn't properly handle languages(com.torbemex.eurovisit.data.conversation.Language).\n"
                  + " Expected:\n" + _infoLanguages + "\n"
                  + " Found:\n" + _existingLanguages);
        }
        final HashMap<String, TableInfo.Column> _columnsPhrases = new HashMap<String, TableInfo.Column>(4);
        _columnsPhrases.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhrases.put("hebrewPhrase", new TableInfo.Column("hebrewPhrase", "TEXT", false, 0));
        _columnsPhrases.put("audio", new TableInfo.Column("audio", "BLOB", false, 0));
        _columnsPhrases.put("translations", new TableInfo.Column("translations", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhrases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhrases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhrases = new TableInfo("phrases", _columnsPhrases, _foreignKeysPhrases, _indicesPhrases);
        final TableInfo _existingPhrases = TableInfo.read(_db, "phrases");
        if (! _infoPhrases.equals(_existingPhrases)) {
          throw new IllegalStateException("Migration didn't properly handle phrases(com.torbemex.eurovisit.data.conversation.Phrase).\n"
                  + " Expected:\n" + _infoPhrases + "\n"
                  + " Found:\n" + _existingPhrases);
        }
        // phraseId and langId are NOT NULL integers. This table is validated on its own terms,
        // separately from the nullable TEXT translations column of phrases checked just above.
        final HashMap<String, TableInfo.Column> _columnsPhraseTranslations = new HashMap<String, TableInfo.Column>(5);
        _columnsPhraseTranslations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhraseTranslations.put("phraseId", new TableInfo.Column("phraseId", "INTEGER", true, 0));
        _columnsPhraseTranslations.put("langId", new TableInfo.Column("langId", "INTEGER", true, 0));
        _columnsPhraseTranslations.put("translation", new TableInfo.Column("translation", "TEXT", false, 0));
        _columnsPhraseTranslations.put("pronunciation", new TableInfo.Column("pronunciation", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseTranslations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseTranslations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseTranslations = new TableInfo("phrase_translations", _columnsPhraseTranslations, _foreignKeysPhraseTranslations, _indicesPhraseTranslations);
        final TableInfo _existingPhraseTranslations = TableInfo.read(_db, "phrase_translations");
        if (! _infoPhraseTranslations.equals(_existingPhraseTranslations)) {
          throw new IllegalStateException("Migration didn't properly handle phrase_translations(com.torbemex.eurovisit.data.conversation.PhraseTranslation).\n"
                  + " Expected:\n" + _infoPhraseTranslations + "\n"
                  + " Found:\n" + _existingPhraseTranslations);
        }
        // number is declared TEXT, not INTEGER. A migration must keep TEXT affinity for it, or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsEmergencyNumbers = new HashMap<String, TableInfo.Column>(5);
        _columnsEmergencyNumbers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmergencyNumbers.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEmergencyNumbers.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsEmergencyNumbers.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsEmergencyNumbers.put("iconData", new TableInfo.Column("iconData", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyNumbers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyNumbers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyNumbers = new TableInfo("emergency_numbers", _columnsEmergencyNumbers, _foreignKeysEmergencyNumbers, _indicesEmergencyNumbers);
        final TableInfo _existingEmergencyNumbers = TableInfo.read(_db, "emergency_numbers");
        if (! _infoEmergencyNumbers.equals(_existingEmergencyNumbers)) {
          throw new IllegalStateException("Migration didn't properly handle emergency_numbers(com.torbemex.eurovisit.data.emergency.EmergencyNumber).\n"
                  + " Expected:\n" + _infoEmergencyNumbers + "\n"
                  + " Found:\n" + _existingEmergencyNumbers);
        }
        // answerId and askerId are NOT NULL integers, so every row migrated into this table needs
        // a value for both.
        final HashMap<String, TableInfo.Column> _columnsQuestions = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuestions.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsQuestions.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsQuestions.put("answerId", new TableInfo.Column("answerId", "INTEGER", true, 0));
        _columnsQuestions.put("askerId", new TableInfo.Column("askerId", "INTEGER", true, 0));
        _columnsQuestions.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestions = new TableInfo("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
        final TableInfo _existingQuestions = TableInfo.read(_db, "questions");
        if (! _infoQuestions.equals(_existingQuestions)) {
          throw new IllegalStateException("Migration didn't properly handle questions(com.torbemex.eurovisit.data.questions.Question).\n"
                  + " Expected:\n" + _infoQuestions + "\n"
                  + " Found:\n" + _existingQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswers = new HashMap<String, TableInfo.Column>(5);
        _columnsAnswers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAnswers.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsAnswers.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsAnswers.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0));
        _columnsAnswers.put("solutionLinkId", new TableInfo.Column("solutionLinkId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswers = new TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
        final TableInfo _existingAnswers = TableInfo.read(_db, "answers");
        if (! _infoAnswers.equals(_existingAnswers)) {
          throw new IllegalStateException("Migration didn't properly handle answers(com.torbemex.eurovisit.data.questions.Answer).\n"
                  + " Expected:\n" + _infoAnswers + "\n"
                  + " Found:\n" + _existingAnswers);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategories.put("iconData", new TableInfo.Column("iconData", "BLOB", false, 0));
        _columnsCategories.put("headerData", new TableInfo.Column("headerData", "BLOB", false, 0));
        _columnsCategories.put("iconTag", new TableInfo.Column("iconTag", "TEXT", false, 0));
        _columnsCategories.put("headerTag", new TableInfo.Column("headerTag", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          throw new IllegalStateException("Migration didn't properly handle categories(com.torbemex.eurovisit.data.content.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // superIsCat here and senderIsAdmin in support_chat_messages are declared INTEGER NOT
        // NULL. SQLite has no boolean type, so these columns hold numbers and are checked by
        // INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsDirections = new HashMap<String, TableInfo.Column>(5);
        _columnsDirections.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDirections.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsDirections.put("solutionId", new TableInfo.Column("solutionId", "INTEGER", true, 0));
        _columnsDirections.put("superId", new TableInfo.Column("superId", "INTEGER", true, 0));
        _columnsDirections.put("superIsCat", new TableInfo.Column("superIsCat", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDirections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDirections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDirections = new TableInfo("directions", _columnsDirections, _foreignKeysDirections, _indicesDirections);
        final TableInfo _existingDirections = TableInfo.read(_db, "directions");
        if (! _infoDirections.equals(_existingDirections)) {
          throw new IllegalStateException("Migration didn't properly handle directions(com.torbemex.eurovisit.data.content.Direction).\n"
                  + " Expected:\n" + _infoDirections + "\n"
                  + " Found:\n" + _existingDirections);
        }
        // Smallest table, with two columns, so the capacity is 2.
        final HashMap<String, TableInfo.Column> _columnsSolutions = new HashMap<String, TableInfo.Column>(2);
        _columnsSolutions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSolutions.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSolutions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSolutions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSolutions = new TableInfo("solutions", _columnsSolutions, _foreignKeysSolutions, _indicesSolutions);
        final TableInfo _existingSolutions = TableInfo.read(_db, "solutions");
        if (! _infoSolutions.equals(_existingSolutions)) {
          throw new IllegalStateException("Migration didn't properly handle solutions(com.torbemex.eurovisit.data.content.Solution).\n"
                  + " Expected:\n" + _infoSolutions + "\n"
                  + " Found:\n" + _existingSolutions);
        }
        // Last check. If it passes, the method returns normally and the open helper carries on
        // with the upgrade.
        final HashMap<String, TableInfo.Column> _columnsSupportChatMessages = new HashMap<String, TableInfo.Column>(6);
        _columnsSupportChatMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSupportChatMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSupportChatMessages.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsSupportChatMessages.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsSupportChatMessages.put("senderIsAdmin", new TableInfo.Column("senderIsAdmin", "INTEGER", true, 0));
        _columnsSupportChatMessages.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportChatMessages = new TableInfo("support_chat_messages", _columnsSupportChatMessages, _foreignKeysSupportChatMessages, _indicesSupportChatMessages);
        final TableInfo _existingSupportChatMessages = TableInfo.read(_db, "support_chat_messages");
        if (! _infoSupportChatMessages.equals(_existingSupportChatMessages)) {
          throw new IllegalStateException("Migration didn't properly handle support_chat_messages(com.torbemex.eurovisit.data.supportchat.Message).\n"
                  + " Expected:\n" + _infoSupportChatMessages + "\n"
                  + " Found:\n" + _existingSupportChatMessages);
        }
      }
    }, "6e9688cdecb53ae8e4ae124a7af75196", "67444b7bf6c327a413d0c9d07739f935");
    // Builds the underlying helper's configuration from the builder's context and file name. A
    // null name gives an in-memory database, as with the platform SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the helper implementation. The callback built above
    // is what links creation, upgrade and open to this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "blacklist", "blacklist_reports", "contact_data", "elements", "element_connections", "languages", "phrases", "phrase_translations", "emergency_numbers", "questions", "answers", "categories", "directions", "solutions", "support_chat_messages");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, because the deletes, checkpoint and VACUUM below block on disk work.
    super.assertNotMainThread();
    // Fetched before the transaction so that the finally block can checkpoint and vacuum on the
    // same connection even if a delete throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fifteen deletes share one transaction. If any statement throws,
      // setTransactionSuccessful is never reached, so no table is left half cleared.
      super.beginTransaction();
      // DELETE removes rows only. Tables, their definitions and room_master_table stay in place.
      _db.execSQL("DELETE FROM `blacklist`");
      _db.execSQL("DELETE FROM `blacklist_reports`");
      _db.execSQL("DELETE FROM `contact_data`");
      _db.execSQL("DELETE FROM `elements`");
      _db.execSQL("DELETE FROM `element_connections`");
      _db.execSQL("DELETE FROM `languages`");
      _db.execSQL("DELETE FROM `phrases`");
      _db.execSQL("DELETE FROM `phrase_translations`");
      _db.execSQL("DELETE FROM `emergency_numbers`");
      _db.execSQL("DELETE FROM `questions`");
      _db.execSQL("DELETE FROM `answers`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `directions`");
      _db.execSQL("DELETE FROM `solutions`");
      _db.execSQL("DELETE FROM `support_chat_messages`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed on both paths. It commits only when
      // setTransactionSuccessful was reached and otherwise rolls back.
      super.endTransaction();
      // Forces a full checkpoint of the write-ahead log so the deletes reach the main database
      // file. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. Otherwise it rebuilds the file and gives back the space freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BlacklistDao blacklistDao() {
    // This is double-checked locking. The unlocked read of the volatile field returns an existing
    // DAO cheaply, and only callers arriving before it exists take the lock.
    if (_blacklistDao != null) {
      return _blacklistDao;
    } else {
      // The lock is this database object, the same one every DAO getter here uses, so first-time
      // creation of different DAOs happens one at a time.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked read and entering synchronized. Two racing callers therefore still create only
        // one BlacklistDao_Impl.
        if(_blacklistDao == null) {
          // The DAO is built against this database and kept for the life of this object.
          _blacklistDao = new BlacklistDao_Impl(this);
        }
        return _blacklistDao;
      }
    }
  }

  @Override
  public ContactDataDao contactDataDao() {
    // Same once-only creation as blacklistDao. After the first call, every caller receives the
    // same ContactDataDao_Impl.
    if (_contactDataDao != null) {
      return _contactDataDao;
    } else {
      synchronized(this) {
        if(_contactDataDao == null) {
          _contactDataDao = new ContactDataDao_Impl(this);
        }
        return _contactDataDao;
      }
    }
  }

  @Override
  public ElementDao elementDao() {
    // Callers may ask for the DAO on every use instead of storing it, since only the first call
    // allocates.
    if (_elementDao != null) {
      return _elementDao;
    } else {
      synchronized(this) {
        if(_elementDao == null) {
          _elementDao = new ElementDao_Impl(this);
        }
        return _elementDao;
      }
    }
  }

  @Override
  public ElementConnectionDao elementConnectionDao() {
    // This DAO and elementDao are cached separately, so obtaining one does not create the other.
    if (_elementConnectionDao != null) {
      return _elementConnectionDao;
    } else {
      synchronized(this) {
        if(_elementConnectionDao == null) {
          _elementConnectionDao = new ElementConnectionDao_Impl(this);
        }
        return _elementConnectionDao;
      }
    }
  }

  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        // First-time creation waits if another thread holds the database lock while building a
        // different DAO.
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  @Override
  public PhraseDao phraseDao() {
    if (_phraseDao != null) {
      return _phraseDao;
    } else {
      synchronized(this) {
        if(_phraseDao == null) {
          _phraseDao = new PhraseDao_Impl(this);
        }
        return _phraseDao;
      }
    }
  }

  @Override
  public PhraseTranslationDao phraseTranslationDao() {
    if (_phraseTranslationDao != null) {
      return _phraseTranslationDao;
    } else {
      synchronized(this) {
        if(_phraseTranslationDao == null) {
          _phraseTranslationDao = new PhraseTranslationDao_Impl(this);
        }
        // Returns the field as written under the lock, so a thread that loses the race receives
        // the winner's PhraseTranslationDao_Impl and not a second copy.
        return _phraseTranslationDao;
      }
    }
  }

  @Override
  public EmergencyNumberDao emergencyNumberDao() {
    if (_emergencyNumberDao != null) {
      return _emergencyNumberDao;
    } else {
      synchronized(this) {
        if(_emergencyNumberDao == null) {
          _emergencyNumberDao = new EmergencyNumberDao_Impl(this);
        }
        return _emergencyNumberDao;
      }
    }
  }

  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  @Override
  public AnswerDao answerDao() {
    if (_answerDao != null) {
      return _answerDao;
    } else {
      synchronized(this) {
        if(_answerDao == null) {
          _answerDao = new AnswerDao_Impl(this);
        }
        return _answerDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          // If the MessageDao_Impl constructor throws, the field stays null and the next call
          // tries again. Once construction succeeds, this getter never returns null.
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}

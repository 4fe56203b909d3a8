package com.torbemex.eurovisit.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbemex.eurovisit.data.blacklist.BlacklistItem;
import com.torbemex.eurovisit.data.blacklist.BlacklistReport;
import com.torbemex.eurovisit.data.contact.ContactData;
import com.torbemex.eurovisit.data.content.Category;
import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Solution;
import com.torbemex.eurovisit.data.conversation.Language;
import com.torbemex.eurovisit.data.conversation.Phrase;
import com.torbemex.eurovisit.data.conversation.PhraseTranslation;
import com.torbemex.eurovisit.data.emergency.EmergencyNumber;
import com.torbemex.eurovisit.data.questions.Answer;
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.data.version.Version;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.utils.Function;
import com.torbemex.eurovisit.utils.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * It centralizes all operations required to load initial application data:
 * the data is downloaded, parsed and saved into the Database and SharedPreferences.
 */
public class DataLoader {
    private static final String TAG = "DataLoader";

    /**
     * onDataLoaded and onError arrive on the main thread from onPostExecute. onProgress is called
     * from inside the request in doInBackground, not through publishProgress, so it may arrive off
     * the main thread.
     */
    public interface OnDataLoadedListener {
        //called when data is completely loaded and parsed into the DB
        void onDataLoaded();
        //called for the percentage of download
        void onProgress(float progress);
        //called when the request fails (response may be null)
        void onError(NetResponse response);
    }

    /**
     * AsyncTask that loads all initial data (downloads it)
     * and saves it into the applications DB.
     * Invokes listener when done and reports errors (if any).
     */
    private static class LoaderTask extends AsyncTask<Void, Float, NetResponse> {

        //Weak reference so the task does not keep the context alive
        private WeakReference<Context> contextRef;
        private String resource;
        private OnDataLoadedListener onDataLoadedListener;
        private HttpMethod httpMethod;
        private JSONObject payload;

        public LoaderTask(Context context, OnDataLoadedListener onDataLoadedListener,
                          String resource, HttpMethod httpMethod, JSONObject payload) {
            this.contextRef = new WeakReference<>(context);
            this.onDataLoadedListener = onDataLoadedListener;
            this.resource = resource;
            this.httpMethod = httpMethod;
            this.payload = payload;
        }

        @Override
        protected NetResponse doInBackground(Void... voids) {
            NetResponse response;
            try {
                // The payload is used twice: converted to UserData for auth and sent as the body.
                // It must therefore carry the fields UserData expects.
                response = NetRequest.apiCall(resource)
                        .setHttpMethod(httpMethod)
                        .auth(Utils.jsonToObject(payload, UserData.class))
                        .addRequestProperty("Content-Type", "application/json")
                        .setPayload(payload)
                        .execute(new Function<Float, Void>() {
                            @Override
                            public Void apply(Float progress) {
                                if (onDataLoadedListener != null) {
                                    onDataLoadedListener.onProgress(progress);
                                }
                                return null;
                            }
                        });
            } catch (Exception e) {
                // A null return reaches onPostExecute and is reported as onError(null).
                e.printStackTrace();
                return null;
            }

            Log.d(TAG, "");

            // A non-OK response is returned without parsing and reaches onError with its code and
            // body.
            if (!response.ok()) return response;    //request returned an unsuccessful response

            //Parse and save init data into the application's Data Base
            try {
                final JSONObject data = response.getDataAsJSON();
                final Context context = contextRef.get();
                // The weak reference clears once the context is collected; the throw is caught
                // below.
                if (context == null) throw new NullPointerException("Context weak reference is dead.");

                parseAndSaveInitData(context, data);
            } catch (Exception e) {
                // Like a failed request, this reaches onPostExecute and is reported as onError(null).
                e.printStackTrace();
                return null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(NetResponse response) {
            super.onPostExecute(response);

            // Without a listener the result is dropped.
            if (onDataLoadedListener == null) return;

            //notify listeners about completion
            // OR
            //notify listeners if error
            if (response == null || !response.ok()) {
                onDataLoadedListener.onError(response);
            }
            else {
                onDataLoadedListener.onDataLoaded();
            }
        }
    }

    /**
     * Saves data that is already downloaded. If the context has been collected nothing is saved,
     * yet onInitDone still runs.
     */
    private static final class InitDataAsyncTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<Context> ctxRef;
        private JSONObject data;
        private Runnable onInitDone;

        public InitDataAsyncTask(Context context, JSONObject data, Runnable onInitDone) {
            this.ctxRef = new WeakReference<>(context);
            this.data = data;
            this.onInitDone = onInitDone;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Context context = ctxRef.get();
            if (context != null) {
                try {
                    parseAndSaveInitData(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread whether or not saving succeeded; onInitDone must not be
            // null.
            onInitDone.run();
        }
    }

    /**
     * Parses initial data, persists it into the DB and
     * saves the user's data and version data into SharedPreferences.
     *
     * @param context the application's context
     * @param data JSON object containing the initial data
     */
    public static void parseAndSaveInitData(Context context, JSONObject data)
            throws Exception
    {
        // Room rejects queries on the main thread by default, so this must run in the background,
        // as both tasks do. Every key below is required: getJSONArray throws JSONException when
        // one is missing or not an array. There is no transaction here, so a throw mid-chain
        // leaves the tables cleared, with only the earlier groups inserted.
        DatabaseAccessor.with(context)
                // We delete the current Database
                .deleteAll()
                // We then insert all JSON data
                // Categories
                .insert(Utils.jsonToArray(data.getJSONArray("categories"), Category.class))
                // Directions
                .insert(Utils.jsonToArray(data.getJSONArray("directions"), Direction.class))
                // Solutions
                .insert(Utils.jsonToArray(data.getJSONArray("solutions"), Solution.class))
                // Phrases
                .insert(Utils.jsonToArray(data.getJSONArray("phrases"), Phrase.class))
                // PhraseTranslations
                .insert(Utils.jsonToArray(data.getJSONArray("phrase_translations"), PhraseTranslation.class))
                // Languages
                .insert(Utils.jsonToArray(data.getJSONArray("languages"), Language.class))
                //Blacklist
                .insert(Utils.jsonToArray(data.getJSONArray("blacklist"), BlacklistItem.class))
                //Blacklist reports
                .insert(Utils.jsonToArray(data.getJSONArray("blacklist_reports"), BlacklistReport.class))
                //Emergency Numbers
                .insert(Utils.jsonToArray(data.getJSONArray("emergency_numbers"), EmergencyNumber.class))
                //Contact data
                .insert(Utils.jsonToArray(data.getJSONArray("contact_data"), ContactData.class))
                //Questions
                .insert(Utils.jsonToArray(data.getJSONArray("user_questions"), Question.class))
                //Answers
                .insert(Utils.jsonToArray(data.getJSONArray("user_answers"), Answer.class))
                //Messages
                .insert(Utils.jsonToArray(data.getJSONArray("support_chat_messages"), Message.class))
        ;
        //Parse userData and version data
        final UserData user = Utils.jsonToObject(data.getJSONObject("user_data"), UserData.class);
        // user_data and version are required too. They are saved only after every database insert
        // has succeeded.
        UserData.saveToSharedPreferences(context, user);

        final Version version = Utils.jsonToObject(data.getJSONObject("version"), Version.class);
        Version.saveToSharedPreferences(context, version);
    }

    /**
     * Downloads, parses and saves to Data Base all initial data (GET request).
     * Notifies listener on completion.
     *
     * @param context the application's context
     */
    public static void loadAsync(Context context, JSONObject payload, OnDataLoadedListener onDataLoadedListener) {
        // AsyncTask.execute runs tasks one after another on a shared serial executor, so loads
        // queue behind each other.
        new LoaderTask(context, onDataLoadedListener, "/user_init", HttpMethod.GET, payload).execute();
    }

    /**
     * Downloads, parses and saves to Data Base all initial data (POST request).
     * Notifies listener on completion.
     *
     * @param context the application's context
     */
    public static void loadAsyncSignup(Context context, JSONObject payload, OnDataLoadedListener onDataLoadedListener) {
        new LoaderTask(context, onDataLoadedListener, "/user_init", HttpMethod.POST, payload).execute();
    }

    /**
     * This method parses and saves to Data Base initial data that was already obtained.
     * This AsyncTask is different than {@link LoaderTask} because no download is required.
     * The calling thread must provide the data already downloaded and in the correct format.
     * Executes the provided runnable once done.
     */
    public static void parseAndSaveInitDataAsync(Context context, JSONObject initData, Runnable onInitDone) {
        // initData needs the same keys that parseAndSaveInitData reads.
        new InitDataAsyncTask(context, initData, onInitDone)
                .execute();
    }

}

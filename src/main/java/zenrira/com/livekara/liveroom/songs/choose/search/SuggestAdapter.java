/*
 * Backs an autocomplete dropdown with search suggestions fetched over HTTP. Each filter pass
 * starts a RetrieveSearchSuggestions task for the typed text and at once publishes a copy of the
 * suggestions already held in listSuggest. When the task finishes on the UI thread, it replaces
 * listSuggest and notifies the view, so what is shown follows the network reply rather than the
 * filter result. listSuggest is the one piece of state shared by the filter, the task, getCount,
 * getItem and getView.
 */
package zenrira.com.livekara.liveroom.songs.choose.search;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.utils.NetworkUtil;

public class SuggestAdapter extends BaseAdapter implements Filterable {
    /**
     * Request prefix passed through Global.onConfigHost; the query text is appended straight after
     * its trailing q= with no other separator.
     */
    private String BASE_URL = Global.onConfigHost("http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&hjson=t&q=");

    private static final String ENCODING = "ISO-8859-1";

    private Context mContext;

    /**
     * Current suggestions shown by the adapter; each finished task replaces the whole list rather
     * than editing it in place.
     */
    private List<String> listSuggest = new ArrayList<>();
    private List<String> suggestion = new ArrayList<>();

    private XmlPullParserFactory mFactory;
    private XmlPullParser mXpp;

    public SuggestAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return listSuggest.size();
    }

    @Override
    public Object getItem(int i) {
        return listSuggest.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given; new rows are inflated from the application
        // context with no parent.
        if(view == null)
            view = LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.item_suggestion, null);

        String name = (String) getItem(i);

        TextView key = view.findViewById(R.id.key);
        key.setText(name);


        return view;
    }

    @Override
    public Filter getFilter() {
        return new SearchFilter();
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (constraint == null) {
                return result;
            }
            // Lower-cased with the device locale, so "ABC" is sent as "abc".
            String filterPattern = constraint.toString().toLowerCase(Locale.getDefault());

            if (filterPattern == null) {
                return result;
            }

            // The network request runs asynchronously and is not awaited, so the values returned
            // below are the previous query's suggestions.
            RetrieveSearchSuggestions searchSuggestions = new RetrieveSearchSuggestions();
            searchSuggestions.execute(filterPattern);

            final List<String> stringList = new ArrayList<String>();

            for (int i=0;i<listSuggest.size();i++) {
                stringList.add(listSuggest.get(i));
            }

            result.count = stringList.size();
            result.values = stringList;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      Filter.FilterResults results) {
            // The published values are ignored and only a redraw is triggered, because the task
            // updates listSuggest itself.
            synchronized (listSuggest) {
                notifyDataSetChanged();
            }
        }

    }

    private class RetrieveSearchSuggestions extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... strings) {
            // When offline, an empty list is returned, and onPostExecute still installs it, which
            // clears the dropdown.
            if (!NetworkUtil.isOnline(mContext)){
                return new ArrayList<>();
            }
            List<String> suggestions = new ArrayList<>();

            String query = strings[0];
            try {
                // Spaces become +, as in form encoding, so "my song" is sent as q=my+song.
                query = query.replace(" ", "+");
                URLEncoder.encode(query, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = BASE_URL + query;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful() || response.body() == null) return suggestions;
                // Html.fromHtml turns HTML entities in the body back into plain characters before
                // the text is parsed as JSON.
                String responseString = String.valueOf(Html.fromHtml(response.body().string()));
                Timber.d(responseString);
                // Element 1 of the reply is read as an array of entries whose first item is the
                // suggestion text, e.g. ["abc",[["abc song",0],["abc live",0]]] yields "abc song"
                // and "abc live".
                JSONArray jsonArray = new JSONArray(responseString).getJSONArray(1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray res = jsonArray.getJSONArray(i);
                    String key = res.optString(0);
                    suggestions.add(key);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return suggestions;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            synchronized (listSuggest) {
                listSuggest = strings;
                notifyDataSetChanged();
            }
        }
    }
}

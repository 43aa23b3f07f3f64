/*
 * Runs in the background to turn a YouTube page URL into one playable stream URL and hand it to a
 * video player fragment. doInBackground extracts the video ID from the URL, fetches the
 * get_video_info response, and parses it as a query string into a map from quality label to stream
 * URL, or into a single "live" entry for live playback. Any exception on that path yields null.
 * onPostExecute, on the UI thread, picks one URL by a fixed preference order and passes it,
 * possibly null, to the fragment if the fragment still exists.
 */
package com.ralnonia.tadweer.utils;

import android.os.AsyncTask;

import com.ralnonia.tadweer.activities.VideoPlayerActivity;
import com.ralnonia.tadweer.net.AjaxClient;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class YouTubePageStreamUriGetter extends AsyncTask<String, String, HashMap<String, String>> {

    /**
     * Resolved through AjaxClient when the task is constructed; the %s is later filled with the
     * video ID in h264videosWithYoutubeID.
     */
    private final String kYoutubeInfoURL = AjaxClient.resolveUrl(TadweerApplication.getContext(), "http://www.youtube.com/get_video_info?video_id=%s");
    private final String kUserAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_2) AppleWebKit/537.4 (KHTML, like Gecko) Chrome/22.0.1229.79 Safari/537.4";

    /**
     * Held weakly so a pending task does not keep the fragment alive; onPostExecute drops the
     * result once it has been collected.
     */
    private WeakReference<VideoPlayerActivity.VideoPlayerFragment> fragmentVideoPlayer;

    public YouTubePageStreamUriGetter(VideoPlayerActivity.VideoPlayerFragment fragment) {
        super();
        fragmentVideoPlayer = new WeakReference<VideoPlayerActivity.VideoPlayerFragment>(fragment);
    }

    @Override
    protected HashMap<String, String> doInBackground(String... params) {

        HashMap<String, String> map = null;
        try {
            URL url = new URL(params[0]);
            // A malformed URL, an ID that cannot be extracted, or a network failure throws, and
            // the catch below leaves map null.
            map = h264videosWithYoutubeURL(url);
        } catch (Exception e){}

        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> results) {
        super.onPostExecute(results);

        String videoUrl = null;
        if (results != null){

            // Preference order is live, medium, small, large, hd720; for example, a map holding
            // only small and hd720 yields the small URL.
            videoUrl = results.get("live");
            if (videoUrl == null){
                videoUrl = results.get("medium");
            }
            if (videoUrl == null){
                videoUrl = results.get("small");
            }
            if (videoUrl == null){
                videoUrl = results.get("large");
            }
            if (videoUrl == null){
                videoUrl = results.get("hd720");
            }
        }

        // When results were null or nothing matched, videoUrl is still null here and is passed to
        // loadVideo as is.
        if (fragmentVideoPlayer.get() == null) return;
        VideoPlayerActivity.VideoPlayerFragment fragment = fragmentVideoPlayer.get();

        fragment.loadVideo(videoUrl);
    }

    private String stringByDecodingURLFormat(String encoded)
    {
        // If decode throws on a malformed escape, the string is returned with only the '+'
        // replacement applied.
        String result = encoded.replace("+", " ");
        try{
            result = URLDecoder.decode(result, "UTF-8");
        } catch(Exception e){ }
        return result;
    }

    private String[] getURLPathComponents(URL url){
        return url.getPath().split("/");
    }

    private HashMap<String,ArrayList<String> > getDictionaryForQueryString(URL url){
        return getDictionaryFromQueryString(url.getQuery());
    }

    private HashMap<String,ArrayList<String> > getDictionaryFromQueryString(String queryString){
        HashMap<String, ArrayList<String>> parameters = new HashMap<String, ArrayList<String>>();
        // A null query string, as getQuery returns for a URL without one, throws here;
        // doInBackground's catch absorbs it.
        String[] pairs = queryString.split("&");
        for (String s : pairs) {
            String[] keyValueArray = s.split("=");

            // split drops a trailing empty piece, so "a=" and bare "a" are skipped, and "a=b=c"
            // keeps only "b" as the value. Repeated keys collect their values in order.
            if (keyValueArray.length >= 2) {
                String key = stringByDecodingURLFormat(keyValueArray[0]);
                String value = stringByDecodingURLFormat(keyValueArray[1]);
                ArrayList<String> results = parameters.get(key);
                if (results == null) {
                    results = new ArrayList<String>();
                    parameters.put(key, results);
                }
                results.add(value);
            }
        }
        return parameters;
    }

    private String getHashMapValue(HashMap<String, ArrayList<String>> map, String key, int index){
        String value = null;
        ArrayList<String> arrValue = map.get(key);
        // Returns null for a missing key or an index past the end of the list.
        if (arrValue != null && index < arrValue.size()){
            value = arrValue.get(index);
        }
        return  value;
    }

    /**
     * Path split keeps a leading empty element: "youtu.be/ID" gives ["", "ID"], so the ID is at
     * index 1; ".../embed/ID" gives ["", "embed", "ID"], so index 2, as for ".../v/ID". Otherwise
     * the "v" query value is used, and a missing "v" throws.
     */
    public String youtubeIDFromYoutubeURL(URL youtubeURL){

        String youtubeID = null;
        if( youtubeURL.getHost().equalsIgnoreCase("youtu.be")){

            youtubeID = getURLPathComponents(youtubeURL)[1];

        }else if(youtubeURL.toString().toLowerCase().indexOf("www.youtube.com/embed") > -1){

            youtubeID = getURLPathComponents(youtubeURL)[2];

        }else if(youtubeURL.getHost().equalsIgnoreCase("youtube.googleapis.com") || getURLPathComponents(youtubeURL)[1].equalsIgnoreCase("v")){

            youtubeID = getURLPathComponents(youtubeURL)[2];

        }else{

            HashMap<String,ArrayList<String> > queryStringDictionary = getDictionaryForQueryString(youtubeURL);
            ArrayList<String> arrVal = queryStringDictionary.get("v");
            youtubeID = arrVal.get(0);
        }
        return  youtubeID;
    }

    private HashMap<String, String> h264videosWithYoutubeURL(URL youtubeURL){

        String youtubeID = youtubeIDFromYoutubeURL(youtubeURL);

        return h264videosWithYoutubeID(youtubeID);
    }

    private HashMap<String, String> h264videosWithYoutubeID(String youtubeID){

        if (youtubeID != null){

            String responseString = "";
            try {
                URL url =  new URL(String.format(kYoutubeInfoURL, youtubeID));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.addRequestProperty("User-Agent" , kUserAgent);

                // The "\A" delimiter matches only at input start, so next() returns the whole body
                // as one token; an empty body gives "".
                Scanner s = new Scanner(conn.getInputStream()).useDelimiter("\\A");
                responseString = s.hasNext() ? s.next() : "";
                // Closing the scanner closes the stream too.
                s.close();
                conn.disconnect();
            } catch (Exception e) {}

            // An empty body, including one left empty by a failed connection, falls through to
            // return null.
            if(!responseString.equals("")){

                HashMap<String, ArrayList<String> > parts = getDictionaryFromQueryString(responseString);
                if(parts != null){

                    // The value is a comma-separated list of entries. Each entry is itself a query
                    // string, so its fields are decoded a second time below.
                    String fmtStreamMapString = getHashMapValue(parts, "url_encoded_fmt_stream_map", 0);
                    if(fmtStreamMapString != null && fmtStreamMapString.length() > 0){
                        String[] fmtStreamMapArray = fmtStreamMapString.split(",");

                        HashMap<String, String> map = new HashMap<String, String>();
                        for (String videoEncodedString : fmtStreamMapArray){

                            HashMap<String, ArrayList<String> > videoComponents = getDictionaryFromQueryString(videoEncodedString);
                            // An entry without a "type" field throws here; doInBackground's catch
                            // then turns the whole result into null.
                            String type = stringByDecodingURLFormat(videoComponents.get("type").get(0));

                            String signature = null;

                            // Any entry that carries a stereo3d field is skipped.
                            if(videoComponents.get("stereo3d") == null){

                                if(videoComponents.get("itag") != null){
                                    signature = videoComponents.get("itag").get(0);
                                }

                                if(signature != null){

                                    // Only entries whose decoded type contains "mp4" are kept.
                                    if(type != null && type.contains("mp4")){

                                        String url = stringByDecodingURLFormat(videoComponents.get("url").get(0));
                                        url = String.format("%s&signature=%s", url, signature);

                                        String quality = stringByDecodingURLFormat(videoComponents.get("quality").get(0));

                                        if(videoComponents.get("stereo3d") != null && Boolean.parseBoolean(videoComponents.get("stereo3d").get(0)) == true){
                                            quality += "-stereo3d";
                                        }

                                        // The first entry per quality label wins; later entries
                                        // with the same label are ignored.
                                        if(map.get(quality) == null){

                                            map.put(quality, url);
                                        }
                                    }
                                }
                            }
                        }//end for
                        // The map can be empty when no entry qualifies, which makes onPostExecute
                        // pass a null URL.
                        return map;
                    }else if((parts.get("live_playback") != null) && (parts.get("hlsvp") != null) && parts.get("hlsvp").size() > 0){

                        HashMap<String, String> dict = new HashMap<String, String>();
                        dict.put("live", parts.get("hlsvp").get(0));
                        return dict;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Declares Retrofit endpoints that return the raw response body as an RxJava Single and leave
 * parsing to the caller. getInstance builds a new client on every call from a system property with
 * a fixed fallback address. Every path resolves against that single base URL.
 */
package api;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The media lookups: the app's backend (Instagram posts, tweets) and Vimeo's player config. */
public interface DownloadService {

    /** The Instagram post or reel with this shortcode. */
    @GET("instagram/{shortcode}")
    Single<ResponseBody> requestInfo(@Path("shortcode") String shortcode);

    /** The tweet behind a status link. */
    @GET(".")
    Single<ResponseBody> getTwitterMedia(@Query("url") String url);

    /**
     * This path is relative like the others, so it resolves under the same base URL rather than a
     * separate host.
     */
    @GET("{id}/config")
    Single<ResponseBody> getVimeoConfig(@Path("id") String id);

    /** The backend's address comes from the setting downloader.api.url. */
    static DownloadService getInstance() {
        return create(System.getProperty("downloader.api.url", "http://203.0.113.10/"));
    }

    /**
     * Retrofit requires the base URL to end in "/", or it throws IllegalArgumentException, so that
     * relative paths such as "." and "instagram/{shortcode}" resolve beneath it. Every call builds
     * a fresh OkHttpClient and Retrofit instance.
     */
    static DownloadService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadService.class);
    }
}

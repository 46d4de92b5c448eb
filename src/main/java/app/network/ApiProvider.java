/*
 * Builds, once during class initialization, the shared networking objects. These are an OkHttp
 * client with a fallback interceptor, a Moshi instance with Kotlin reflection support, JSON
 * adapters for characters, recruitment requirements and app config, and a Retrofit-backed
 * ArknightsToolsApi. The statics depend on one another in declaration order: the interceptor feeds
 * the client, and the client and Moshi feed Retrofit, which creates api. Requests go to the JSON
 * base URL first. Failed ones are re-sent to an Apps Script endpoint whose id comes from the
 * stored app config at the moment of the retry.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import app.recognition.PrefsKt;
import app.network.api.ArknightsToolsApi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import timber.log.Timber;

import xyz.selnevio.arknightstools.data.AppConfig;
import xyz.selnevio.arknightstools.data.Character;
import xyz.selnevio.arknightstools.data.RecruitmentRequirement;

public final class ApiProvider {
    public static final Interceptor interceptor;
    public static final OkHttpClient okHttpClient;
    public static final Moshi moshi;
    public static final JsonAdapter<List<Character>> charactersAdapter;
    public static final JsonAdapter<RecruitmentRequirement> requirementsAdapter;
    public static final JsonAdapter<AppConfig> configAdapter;

    public static final ArknightsToolsApi api;

    public static final Retrofit retrofit;

    static {
        // when a request fails or is unsuccessful, it is retried once against the Apps Script endpoint
        interceptor = new Interceptor() {
            // An exception from the first attempt is only logged, so it is handled the same as a
            // non-success status. The fallback is tried once, and its response is returned even
            // when it also fails. An exception from the fallback call propagates to the caller.
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = null;
                try {
                    response = chain.proceed(request);
                } catch (Exception e) {
                    Timber.w(e);
                }
                if (response == null || !response.isSuccessful()) {
                    HttpUrl url = request.url();
                    Exception e = new Exception("connection error: " + url);
                    Timber.e(e);

                    // ask the Apps Script endpoint for the same file, named without its extension
                    String fileName = StringsKt.split(StringsKt.replace(String.valueOf(url), System.getProperty("arknightstools.jsonBaseUrl", "https://static-files.example/json/"), "", false), new String[]{"."}, false, 0).get(0);
                    String fallbackUrl = System.getProperty("arknightstools.appsScriptBaseUrl", "https://script.google.com/macros/s/") + PrefsKt.loadAppConfig().getAppsScriptId() + '/' + "exec?action=" + fileName;
                    Request fallbackRequest = request.newBuilder().url(fallbackUrl).build();
                    if (response != null) {
                        // The unsuccessful response is closed before retrying so its body and
                        // connection are released. A second proceed on the same chain would
                        // otherwise leave the first one open.
                        response.close();
                    }
                    response = chain.proceed(fallbackRequest);
                }
                return response;
            }
        };

        // Because this is an application interceptor, it sees each call once and can issue its own
        // retry through chain.proceed.
        okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(interceptor)
                .build();

        moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory()).build();
        // The parameterized List<Character> type lets Moshi decode a JSON array of characters
        // directly.
        charactersAdapter = moshi.adapter(Types.newParameterizedType(List.class,
                Character.class));
        requirementsAdapter = moshi.adapter(RecruitmentRequirement.class);
        configAdapter = moshi.adapter(AppConfig.class);

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(System.getProperty("arknightstools.jsonBaseUrl", "https://static-files.example/json/"))
                .build();

        api = retrofit.create(ArknightsToolsApi.class);
    }

    /**
     * Everything is static, so the private constructor stops any instance from being created.
     */
    private ApiProvider() {
    }
}

/*
 * Exercises the API client against a TmServer that uses the app's secret key. setUp first makes
 * Wi-Fi the active network, then starts the server and points the tm.api.url property at it. It
 * then clears ApiService's static service field, so getInstance cannot return a client built in an
 * earlier test. Calls run synchronously through call. Endpoints that need a user get a token first
 * through start, which stores the token from index.
 */
package com.lordera.tm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordera.tm.BaseApp;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.request.HomeIndexRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.SearchResultResponse;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private TmServer server;
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        // The network state is set before any client is built.
        onWifi();
        server = new TmServer(SecretKey.getSecretKey(BaseApp.getApp()));
        server.start();
        System.setProperty("tm.api.url", server.url());
        Field service = ApiService.class.getDeclaredField("service");
        service.setAccessible(true);
        // The field is static, so both the target and the new value are null.
        service.set(null, null);
        api = ApiService.getInstance(BaseApp.getApp()).apiInterface;
    }

    /** A device on Wi-Fi: the network infos carry type names, as on a phone. */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        // All networks are cleared first, so only the connected Wi-Fi and the disconnected mobile
        // entry remain, with Wi-Fi marked active.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo networkInfo(int type, String name, NetworkInfo.State state) {
        // The arguments are a null detailed state, subtype 0 and isAvailable true. The type name
        // isn't set by newInstance, so it is written reflectively below.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.api.url");
        server.shutdown();
    }

    private static <T> T call(Observable<T> observable) {
        // Blocks until the observable completes. It throws if it emits no item or more than one,
        // and rethrows any error it ends with.
        return observable.toBlocking().single();
    }

    /** What SplashActivity does: init/index, then keep the token for the Authorization header. */
    private void start() {
        BaseApp.getApp().saveToken(call(api.index()).data.getToken());
    }

    @Test
    public void homeListIsPagedFromTheEncryptedQuery() {
        start();
        // With a limit of 3 and field "cash", page 1 returns 102, 104, 103 in that order, page 2
        // returns the remaining 101, and page 3 is empty.
        assertEquals(Arrays.asList(102, 104, 103), gameIds(1, 3, "cash"));
        assertEquals(Collections.singletonList(101), gameIds(2, 3, "cash"));
        assertTrue(gameIds(3, 3, "cash").isEmpty());
    }

    private List<Integer> gameIds(int page, int limit, String field) {
        HomeIndexRequest request = new HomeIndexRequest();
        request.setType(1);
        request.setLimit(limit);
        request.setPage(page);
        request.setField(field);
        // The request is serialised to JSON, encrypted with XXTEA under the app's secret key and
        // Base64-encoded. It travels as the single parameter "k".
        Map<String, String> params = Collections.singletonMap("k",
                XXTEA.encryptToBase64(GsonUtils.toJson(request), SecretKey.getSecretKey(BaseApp.getApp())));
        BaseResponse<SearchResultResponse> response = call(api.homeIndex(params));
        List<Integer> ids = new ArrayList<>();
        for (SearchResultItemResponse item : response.data.getHome_app_list()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void unknownTokenReachesTheErrorPath() {
        BaseApp.getApp().saveToken("not-a-token");
        final List<Throwable> errors = new ArrayList<>();
        // Subscribing directly captures the error instead of throwing it. The check right after
        // subscribe relies on the call finishing before subscribe returns.
        api.getUserInfo().subscribe(new Subscriber<BaseResponse<UserEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }

            @Override
            public void onNext(BaseResponse<UserEntity> response) {
            }
        });
        assertEquals(1, errors.size());
        // The cast fails if the error is anything other than an HTTP error.
        assertEquals(401, ((HttpException) errors.get(0)).code());
    }
}

/*
 * Runs VTDBService calls against a local BackendServer and checks the codes and data they answer
 * with. startStandIn stores the server's config URL as a system property once, and loadConfig runs
 * Global.init before each test, waiting until it reports success. Each test wraps a service call
 * in await, which passes in a fresh Reply as the listener and runs the main looper until a code
 * arrives. Sign-up and sign-in replies are copied into Global.getMe().Account, so the calls that
 * follow act as that account.
 */
package zenrira.com.livekara.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.server.BackendServer;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted;
import zenrira.com.livekara.model.data.entity.VTPayment;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;

/** VTDBService against the backend stand-in, which the setting livekara.config.url points the app at. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    /** Whatever a VTDBService listener hears. */
    static final class Reply implements VTDBService.IActionWithDataListener, VTDBService.IActionListener, VTDBService.IQueryList {
        /**
         * Stays null until any callback fires; await polls this field to tell "no answer yet" from
         * an answer.
         */
        Integer code;
        Object data;
        /**
         * Raw list filled only by the paged-list callback; the other callbacks leave it null.
         */
        ArrayList list;

        /**
         * Data is stored before the code, so once await sees a non-null code the data is already
         * in place.
         */
        public void onActionCompleted(int code, Object data) {
            this.data = data;
            this.code = code;
        }

        /**
         * Error messages land in data, where tests compare them as strings.
         */
        public void onActionCompletedWithError(int code, String message) {
            onActionCompleted(code, (Object) message);
        }

        /**
         * The (Object) cast selects the Object overload; without it this call would resolve to
         * this String method itself and recurse.
         */
        public void onActionCompleted(int code, String message) {
            onActionCompleted(code, (Object) message);
        }

        /**
         * A list answer sets list and leaves data as it was.
         */
        public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
            this.list = list;
            this.code = code;
        }
    }

    /**
     * One service request, started with the given Reply as its listener.
     */
    interface Call {
        void send(Reply reply) throws Exception;
    }

    Context context;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Both properties are set before any test's loadConfig runs, and the port one is set
        // before BackendServer.shared() is first called on the next line.
        System.setProperty("livekara.server.port", "0");
        System.setProperty(Global.kConfigUrlSetting, BackendServer.shared().configUrl());
    }

    /**
     * Each round checks done, runs the queued main-looper tasks and sleeps 5 ms, for at most 10 s.
     * A timeout returns quietly and leaves the failure to the caller's assertion.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Returns the reply whatever its code, so error answers reach the test to be asserted; only a
     * missing answer fails here.
     */
    static Reply await(Call call) throws Exception {
        final Reply reply = new Reply();
        call.send(reply);
        idleUntil(() -> reply.code != null);
        assertNotNull("no answer", reply.code);
        return reply;
    }

    @Before
    public void loadConfig() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda record the result, because captured locals must be
        // effectively final. Null means the init callback has not run yet.
        final Boolean[] loaded = { null };
        Global.getInstance().init(context, success -> loaded[0] = success);
        idleUntil(() -> loaded[0] != null);
        assertEquals(Boolean.TRUE, loaded[0]);
    }

    VTAccount account(String email) {
        VTAccount account = new VTAccount();
        account.Email = email;
        account.Password = "secret1";
        account.Username = email.substring(0, email.indexOf('@'));
        account.Type = ENUM.MSAccountTypeEmail;
        return account;
    }

    @Test
    public void signUpSignInAndListRooms() throws Exception {
        VTAccount account = account("lan@test.local");
        Reply up = await(r -> VTDBService.signUp(context, account, r));
        assertEquals(VTDBService.MSDBResponseCodeOK, (int) up.code);
        long id = ((VTDictionary) up.data).objectForKeyAsLong("ID");
        assertTrue(id > 0);

        Reply in = await(r -> VTDBService.signIn(context, account, r));
        assertEquals(VTDBService.MSDBResponseCodeOK, (int) in.code);
        // Makes the signed-in account the shared current user for the room listing below.
        Global.getMe().Account.setInfo((VTDictionary) in.data);
        assertEquals(id, Global.getMe().Account.getID());
        assertEquals(32, Global.getMe().Account.Token.length()); // the token came encoded, as the app decodes it

        Reply rooms = await(r -> VTDBService.roomPopular(context, 0, r));
        assertEquals(VTDBService.MSDBResponseCodeOK, (int) rooms.code);
        // Takes the first room of page 0. It throws if the answer came through a callback that
        // leaves list null.
        VTRoom room = (VTRoom) rooms.list.get(0);
        assertEquals("EVENING SONGS", room.Name);
        assertEquals("Host Lan", room.getUser().Username);
        assertTrue(room.Url, room.Url.startsWith("rtsp://127.0.0.1:"));
    }

    @Test
    public void aTakenEmailOrAWrongPasswordIsRefused() throws Exception {
        VTAccount account = account("minh@test.local");
        assertEquals(VTDBService.MSDBResponseCodeOK, (int) await(r -> VTDBService.signUp(context, account, r)).code);
        // The same address sent a second time is answered with code 2, not with the generic error
        // code.
        assertEquals(2, (int) await(r -> VTDBService.signUp(context, account, r)).code);
        account.Password = "wrong";
        Reply in = await(r -> VTDBService.signIn(context, account, r));
        assertEquals(VTDBService.MSDBResponseCodeError, (int) in.code);
        assertEquals("The e-mail address or the password is wrong.", in.data);
    }

    @Test
    public void diamondMembershipAndLevelChecksHoldAndAPurchaseGrantsNothing() throws Exception {
        VTAccount account = account("hoa@test.local");
        // The fresh sign-up reply becomes the current account, which starts with 500 diamonds
        // according to the final balance check.
        Global.getMe().Account.setInfo((VTDictionary) await(r -> VTDBService.signUp(context, account, r)).data);
        VTRoom room = (VTRoom) await(r -> VTDBService.roomPopular(context, 0, r)).list.get(0);

        // ten cars cost 900 of the new account's 500 diamonds
        VTPresent car = new VTPresent();
        car.setInfo(VTDictionary.createDictionary("{\"ID\":3,\"Diamonds\":100,\"Point\":100}"));
        // Code 3 is the refusal for a donation the balance cannot cover.
        assertEquals(3, (int) await(r -> VTDBService.donatePresent(context, car, 10, room, room.getUser(), r)).code);

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"diamonds_1000\"}", "signature");
        // The purchase JSON and signature are built locally, and the test asserts only that the
        // answer is not code 1.
        Reply bought = await(r -> VTDBService.savePurchasedDiamondsAndroid(context, new VTPayment("GPA.1", 1, 1000, 0.99), "GPA.1", purchase, r));
        assertNotEquals(1, (int) bought.code);

        // saving a live turn is a membership property: none without membership
        assertEquals(3, (int) await(r -> VTDBService.userDidUseHVProperty(context, 4, false, r)).code);

        VTEffectSubscripted subscription = new VTEffectSubscripted();
        subscription.Effect = new VTEffect();
        subscription.Effect.setInfo(VTDictionary.createDictionary("{\"ID\":2,\"Type\":1,\"Level\":2,\"Diamonds_W\":20}"));
        subscription.SubscriptedType = 1;
        Reply effect = await(r -> VTDBService.effectSubscript(context, subscription, r));
        // A refusal here comes back as code 0, with the reason in data.
        assertEquals(0, (int) effect.code);
        assertEquals("Your level or membership is too low for this effect.", effect.data);

        VTAccount me = Global.getMe().Account;
        assertEquals(1, (int) await(r -> VTDBService.getInfo(context, me, r)).code);
        // The balance is still 500, so the refused donation, the purchase and the refused effect
        // changed nothing. The third argument is the tolerance of the double overload of
        // assertEquals.
        assertEquals(500, me.Diamonds, 0);
    }

    /**
     * Signs up a new account and makes it current without checking the code.
     */
    void signedUp(String email) throws Exception {
        Global.getMe().Account.setInfo((VTDictionary) await(r -> VTDBService.signUp(context, account(email), r)).data);
    }

    /** A saved reward takes its time in seconds, as the daily reset compares it; no reward (a purchase without type 1209's) is skipped. */
    @Test
    public void aSavedRewardTakesTodaysTimeAndNoRewardIsSkipped() throws Exception {
        signedUp("mai@test.local");
        VTActivityReward share = new VTActivityReward();
        share.setInfo(VTDictionary.createDictionary("{\"Act_Type\":1207,\"Exps_Per_Once\":10,\"Exps_Max\":100}"));
        assertEquals(1, (int) await(r -> VTDBService.saveActivityReward(context, share, null, r)).code);
        // A time in milliseconds would be about a thousand times larger than resetDailyTime() plus
        // one day, so this bound holds only for seconds.
        assertTrue(share.RewardedTime + " is past today", share.RewardedTime < Global.resetDailyTime() + 86400);
        // A null reward is still answered with code 1.
        assertEquals(1, (int) await(r -> VTDBService.saveActivityReward(context, null, null, r)).code);
    }

    /** A room's password changed by an edit is the one the server keeps, as at creation. */
    @Test
    public void anEditedRoomPasswordIsKept() throws Exception {
        signedUp("khoa@test.local");
        VTRoom room = new VTRoom();
        room.Name = "Quiet room";
        room.Password = "1234";
        assertEquals(1, (int) await(r -> VTDBService.roomCreate(context, room, 100, r)).code);
        // Creating the room leaves the local password as it was given.
        assertEquals("1234", room.Password);
        VTRoom edit = new VTRoom();
        edit.Name = room.Name;
        edit.Password = "5678";
        // roomEdit answers with the stored room in data, so its Password shows what the server
        // kept.
        assertEquals("5678", ((VTRoom) await(r -> VTDBService.roomEdit(context, room, edit, r)).data).Password);
    }
}

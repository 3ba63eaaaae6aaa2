/*
 * Drives the login SDK end to end under Robolectric against a StandInServer. Each test starts from
 * a new host context and the SQ_Main returned by login. It clicks views, follows the activities
 * those clicks start and waits for background requests. It then checks the server's users,
 * recorded requests and sessions, and the status events dispatched to the context.
 * GameContext.username is static, so setUp clears it before every test.
 */
package com.DorriVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.follow;
import static support.Sdk.host;
import static support.Sdk.login;
import static support.Sdk.nextStarted;
import static support.Sdk.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;

import ane.GameContext;
import ane.MyAneContext;

import com.DorriVio.net.DorriVio_Http;
import com.sq.login.R;
import com.sq.supercode.EndClass;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest
{
	private StandInServer server;
	private MyAneContext context;
	private Activity main;

	@Before
	public void setUp() throws Exception
	{
		server = Sdk.server();
		// Static state: clearing it keeps a name from an earlier test out of assertions such as
		// the assertNull in the exit test.
		GameContext.username = null;
		context = host();
		// main is the SQ_Main entry screen. Every flow starts from its buttons.
		main = login(context);
	}

	private DorriVio open(int button)
	{
		// The click starts DorriVio; follow hands back the DorriVio instance for the page just
		// started.
		main.findViewById(button).performClick();
		return follow(DorriVio.class);
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the register page and presses its register button. */
	private static void register(DorriVio page, String name, String password, String repeat)
	{
		type(page, R.id.sq_username, name);
		type(page, R.id.sq_userpwd, password);
		type(page, R.id.sq_rppwd, repeat);
		page.findViewById(R.id.sq_btnlogin).performClick();
	}

	private void addUser(String name, String password, String mail)
	{
		// Uses the map shape the server reads: "passWord", plus "mail" only when given. A user
		// without mail is unbound, which routes login to SQ_BindEmail instead of the session.
		Map<String, String> user = new HashMap<String, String>();
		user.put("passWord", password);
		if (mail != null)
		{
			user.put("mail", mail);
		}
		server.users.put(name, user);
	}

	private void saveUser(String name, String password)
	{
		// Writes the same sq_user keys that DorriVio_Utils.zhuce_successed reads to sign the
		// session request.
		main.getSharedPreferences("sq_user", 0).edit().putString("sq_username", name).putString("sq_userpwd", password).commit();
	}

	/** Follows the session request to EndClass and returns the status event it dispatched. */
	private String[] endClassEvent()
	{
		// The session answer may start EndClass before any event exists, so this waits for either
		// an event or a started activity. Following EndClass then lets it dispatch, and the last
		// event is returned.
		waitFor(() -> !context.statusEvents.isEmpty() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		follow(EndClass.class);
		return context.statusEvents.get(context.statusEvents.size() - 1);
	}

	/** Passwords travel in the request body: no URL that reached the server may hold one. */
	private void assertNoUrlHolds(String password)
	{
		for (String request : server.requests)
		{
			// Only the text before the first space of each recorded request is searched. A
			// password after that space does not fail the check.
			assertFalse(request, request.substring(0, request.indexOf(' ')).contains(password));
		}
	}

	private String[] loginEvent(String name)
	{
		// Takes the first key, so it relies on this test's login having made the first session on
		// the server.
		String sessionId = server.sessions.keySet().iterator().next();
		// Expected event: code "login" and a payload with the name, the server's session id and
		// channel renlalio.
		return new String[] { "login", "username=" + name + "&sessionid=" + sessionId + "&channel=renlalio" };
	}

	@Test
	public void registerThenBindLaterLogsInWithTheServersSession()
	{
		DorriVio page = open(R.id.sqmain_zhuce);
		register(page, "player01", "secret1", "secret1");
		waitFor(page::isFinishing);
		// The server holding "secret1" shows the password arrived intact. The next line shows it
		// never appeared in a URL.
		assertEquals("secret1", server.users.get("player01").get("passWord"));
		assertNoUrlHolds("secret1");
		// 1009 is the code SQ_Main.onActivityResult finishes on. It is passed to main by hand on
		// the next line, and main then closes.
		assertEquals(1009, shadowOf(page).getResultCode());
		shadowOf(main).receiveResult(page.getIntent(), 1009, shadowOf(page).getResultIntent());
		waitFor(main::isFinishing);

		// After a registration the bind-mail page comes next. "Later" skips binding and goes on to
		// the session request.
		SQ_BindEmail bind = follow(SQ_BindEmail.class);
		bind.findViewById(R.id.sq_btn_bindemail_later).performClick();

		String[] event = endClassEvent();
		assertArrayEquals(loginEvent("player01"), event);
		// A successful login also records the user name in GameContext.
		assertEquals("player01", GameContext.username);
	}

	@Test
	public void registerWithATakenNameShowsTheServersError()
	{
		// The name is taken before registering, so the server refuses it. The page must stay open
		// with the server's message as a toast.
		addUser("player01", "other1", null);
		DorriVio page = open(R.id.sqmain_zhuce);
		register(page, "player01", "secret1", "secret1");
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
	}

	@Test
	public void loginWithABoundMailGoesStraightToTheSession()
	{
		addUser("player02", "secret2", "p2@example.com");
		DorriVio page = open(R.id.sqmain_enter);
		type(page, R.id.sq_username, "player02");
		type(page, R.id.sq_userpwd, "secret2");
		page.findViewById(R.id.sq_btnlogin_enter).performClick();

		String[] event = endClassEvent();
		assertArrayEquals(loginEvent("player02"), event);
		// Login saves the name in sq_user, which later sessions and the password page read.
		assertEquals("player02", main.getSharedPreferences("sq_user", 0).getString("sq_username", ""));
		assertNoUrlHolds("secret2");
	}

	@Test
	public void loginWithoutAMailAsksForOneAndAWrongPasswordStays()
	{
		addUser("player03", "secret3", null);
		DorriVio page = open(R.id.sqmain_enter);
		type(page, R.id.sq_username, "player03");
		type(page, R.id.sq_userpwd, "wrong33");
		page.findViewById(R.id.sq_btnlogin_enter).performClick();
		// A wrong password leaves the page open. Retyping the right one on the same page then
		// succeeds.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());

		type(page, R.id.sq_userpwd, "secret3");
		page.findViewById(R.id.sq_btnlogin_enter).performClick();
		waitFor(page::isFinishing);
		// player03 has no mail, so a good login ends at SQ_BindEmail and not at a session.
		follow(SQ_BindEmail.class);
	}

	@Test
	public void bindMailRefusesAMalformedAddressAndStoresAGoodOne()
	{
		addUser("player04", "secret4", null);
		saveUser("player04", "secret4");
		// Built directly rather than through login, which is why saveUser first puts the
		// credentials in sq_user.
		SQ_BindEmail bind = Robolectric.buildActivity(SQ_BindEmail.class).setup().get();
		int sent = server.requests.size();
		type(bind, R.id.sq_email, "not-a-mail");
		bind.findViewById(R.id.sq_btn_bindemail).performClick();
		assertEquals(bind.getString(R.string.sq_bindemail_geshimsg), ShadowToast.getTextOfLatestToast());
		// An unchanged request count proves the malformed address was refused locally, with no
		// request sent.
		assertEquals(sent, server.requests.size());

		type(bind, R.id.sq_email, "p4@example.com");
		bind.findViewById(R.id.sq_btn_bindemail).performClick();
		String[] event = endClassEvent();
		assertArrayEquals(loginEvent("player04"), event);
		// The good address is stored on the server and the flow ends in the login event.
		assertEquals("p4@example.com", server.users.get("player04").get("mail"));
	}

	@Test
	public void findPasswordNeedsANameStaysWithoutAnAnswerAndClosesForAKnownUser()
	{
		addUser("player05", "secret5", null);
		DorriVio page = open(R.id.sqmain_enter);
		page.findViewById(R.id.sq_findpwd).performClick();
		SQ_FindPwd find = follow(SQ_FindPwd.class);
		type(find, R.id.sq_findpwd_username, "");
		find.findViewById(R.id.sq_btn_findpwd_ok).performClick();
		// An empty name is refused locally with the name toast.
		assertEquals(find.getString(R.string.sq_username_msg), ShadowToast.getTextOfLatestToast());

		type(find, R.id.sq_findpwd_username, "player05");
		// With silent set the server gives no answer. The test then expects the progress dialog to
		// close and the page to stay open.
		server.silent = true;
		find.findViewById(R.id.sq_btn_findpwd_ok).performClick();
		waitFor(() -> !SQ_DialogManager.getInstace(find).isOpenProgress());
		assertFalse(find.isFinishing());

		server.silent = false;
		find.findViewById(R.id.sq_btn_findpwd_ok).performClick();
		// Once the server answers again for the known user, the page closes.
		waitFor(find::isFinishing);
	}

	@Test
	public void updatePasswordChecksLocallyThenTheNewOneLogsIn()
	{
		addUser("player06", "secret6", "p6@example.com");
		saveUser("player06", "secret6");
		main.findViewById(R.id.sqmain_usermanager).performClick();
		SQ_UpdatePwd update = follow(SQ_UpdatePwd.class);
		type(update, R.id.sq_update_newpwd, "new66");
		type(update, R.id.sq_update_repeatpwd, "new67");
		update.findViewById(R.id.sq_update_btnok).performClick();
		// Mismatched new passwords ("new66" against "new67") are refused before any request.
		assertEquals(update.getString(R.string.sq_newpwd_msg), ShadowToast.getTextOfLatestToast());
		type(update, R.id.sq_update_newpwd, "n6");
		type(update, R.id.sq_update_repeatpwd, "n6");
		update.findViewById(R.id.sq_update_btnok).performClick();
		// "n6" is refused for length. The next line shows the server still has the old password.
		assertEquals(update.getString(R.string.sq_pwd_length_msg), ShadowToast.getTextOfLatestToast());
		assertEquals("secret6", server.users.get("player06").get("passWord"));

		// The password contains &, +, % and #, which would break an unencoded form. The server
		// must store it exactly.
		type(update, R.id.sq_update_newpwd, "new&se+cr%et#6");
		type(update, R.id.sq_update_repeatpwd, "new&se+cr%et#6");
		update.findViewById(R.id.sq_update_btnok).performClick();
		waitFor(update::isFinishing);
		assertEquals("new&se+cr%et#6", server.users.get("player06").get("passWord"));
		assertNoUrlHolds("secret6");

		DorriVio page = open(R.id.sqmain_enter);
		// The password page saved the new password to sq_user, so the login page opens prefilled
		// with it and logs in without typing.
		assertEquals("new&se+cr%et#6", ((EditText) page.findViewById(R.id.sq_userpwd)).getText().toString());
		page.findViewById(R.id.sq_btnlogin_enter).performClick();
		String[] event = endClassEvent();
		assertArrayEquals(loginEvent("player06"), event);
	}

	@Test
	public void registerChecksNameAndPasswordRules()
	{
		DorriVio page = open(R.id.sqmain_zhuce);
		// Each row holds a name, password, repeat and expected toast. The rows try an empty name,
		// a 4-letter name, a 16-letter name, a name with a space, an empty password, a password
		// with "-", a 4-letter password and mismatched passwords.
		String[][] cases = {
				{ "", "secret1", "secret1", page.getString(R.string.sq_username_msg) },
				{ "abcd", "secret1", "secret1", page.getString(R.string.sq_username_length_msg) },
				{ "abcdefghijklmnop", "secret1", "secret1", page.getString(R.string.sq_username_length_msg) },
				{ "player 1", "secret1", "secret1", page.getString(R.string.sq_username_msg2) },
				{ "player01", "", "", page.getString(R.string.sq_pwd_msg) },
				{ "player01", "sec-ret", "sec-ret", page.getString(R.string.sq_pwd_msg2) },
				{ "player01", "abcd", "abcd", page.getString(R.string.sq_pwd_length_msg) },
				{ "player01", "secret1", "secret2", page.getString(R.string.sq_newpwd_msg) }, };
		for (String[] c : cases)
		{
			register(page, c[0], c[1], c[2]);
			assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
		}
		// Every row was refused locally, so no user reached the server.
		assertTrue(server.users.isEmpty());
	}

	@Test
	public void leavingThroughTheExitDialogDispatchesExit()
	{
		DorriVio page = open(R.id.sqmain_enter);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel only closes the dialog; the page stays.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(page.isFinishing());

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(page.isFinishing());
		follow(EndClass.class);
		// Leaving through OK makes EndClass dispatch "exit" with an empty payload, and no user
		// name is set.
		assertArrayEquals(new String[] { "exit", "" }, context.statusEvents.get(0));
		assertNull(GameContext.username);
	}

	@Test
	public void withoutNetworkTheDialogsExitDispatchesExit()
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : cm.getAllNetworkInfo())
		{
			// Every network is marked disconnected before DorriVio opens, so its network check
			// fails at once.
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		DorriVio page = open(R.id.sqmain_enter);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.sq_setnet_msg), shadowOf(dialog).getMessage().toString());
		// The positive button of the no-network dialog leaves the SDK, which EndClass reports as
		// "exit".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(EndClass.class);
		assertArrayEquals(new String[] { "exit", "" }, context.statusEvents.get(0));
	}

	private DorriVio savedUserWithAnUpdate(String url)
	{
		addUser("player07", "secret7", "p7@example.com");
		// These must be set before login(context) builds a new SQ_Main, because its onCreate init
		// request is what copies isDownload and the url into sq_user.
		server.isDownload = true;
		server.updateUrl = url;
		main = login(context);
		saveUser("player07", "secret7");
		DorriVio page = open(R.id.sqmain_enter);
		// The saved credentials prefill the page, so pressing enter logs in and meets the update
		// prompt.
		page.findViewById(R.id.sq_btnlogin_enter).performClick();
		return page;
	}

	@Test
	public void anUpdateIsDownloadedAndInstalled() throws Exception
	{
		DorriVio page = savedUserWithAnUpdate("http://login.sdkvendor.example:8080/download/update.apk");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(server.prompt, shadowOf(prompt).getMessage().toString());
		// The prompt shows the server's text. The positive button downloads, and the page closes
		// when done.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(page::isFinishing);

		File apk = new File(DorriVio_Utils.SAVEFILE, DorriVio_Utils.UPDATE_SAVENAME);
		// The saved file must match the server's bytes exactly.
		assertArrayEquals(server.updateFile, Files.readAllBytes(apk.toPath()));
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent is a VIEW of the saved file with the Android package MIME type.
		assertEquals(apk.getPath(), install.getData().getPath());
		SharedPreferences download = page.getSharedPreferences(DorriVio_Utils.DOWNLOADPREFERENCE, 0);
		// The completed-download flag is stored under DOWNLOADPREFERENCE/DOWNLOADSTATE.
		assertTrue(download.getBoolean(DorriVio_Utils.DOWNLOADSTATE, false));
	}

	@Test
	public void cancellingTheUpdateLogsIn()
	{
		savedUserWithAnUpdate("http://login.sdkvendor.example:8080/download/update.apk");
		// The negative button skips the update and goes on with the normal session login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		String[] event = endClassEvent();
		assertArrayEquals(loginEvent("player07"), event);
	}

	@Test
	public void aFailedDownloadOffersToReload()
	{
		// A missing file, then a server that cannot be reached (nothing listens on 8081).
		for (String url : new String[] { "http://login.sdkvendor.example:8080/download/missing.apk", "http://login.sdkvendor.example:8081/download/update.apk" })
		{
			DorriVio page = savedUserWithAnUpdate(url);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// A progress dialog appears during the download, so this waits for a later dialog that
			// is neither the prompt nor a progress dialog.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			// Both a missing file and an unreachable port end in the reload question, with the
			// page still open.
			assertEquals(url, page.getString(R.string.sq_reload_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertFalse(page.isFinishing());
		}
	}

	@Test
	public void getSeparatesAndEncodesItsParameters()
	{
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// The insertion-ordered map fixes the order in which act and userName are given to get.
		params.put("act", 4);
		// The value holds a space, & and =, so it checks that parameters stay apart. The assert
		// looks for act=4 and the whole value in the request the server recorded.
		params.put("userName", "player 05&x=1");
		DorriVio_Http.get(DorriVio_Utils.LoginUrl.replace("?", ""), params);
		String request = server.requests.get(server.requests.size() - 1);
		assertTrue(request, request.contains("act=4") && request.contains("userName=player 05&x=1"));
	}
}

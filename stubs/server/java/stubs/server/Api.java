/*
 * Stand-in for the app's backend (see README): the HTTP API's dispatch by script and "type", the
 * request reader, and the account scripts (SignUp, SignIn, SignOut, Password, Verify, Token,
 * User, Post, Block, Report, Log). Every answer is computed from the Store and the request.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.error;
import static stubs.server.Store.ok;

final class Api {
	private Api() {
	}

	/** A decoded request body with lenient readers (the app sends numbers, strings and booleans alike). */
	static final class Req {
		final JsonObject body;
		final Store.User me;
		final int type;

		Req(JsonObject body, Store store) {
			this.body = body;
			this.type = i("type");
			long id = l("my_id") > 0 ? l("my_id") : l("u_id");
			String token = has("token") ? s("token") : s("u_token");
			Store.User u = store.users.get(id);
			me = u != null && u.token != null && u.token.equals(token) ? u : null;
		}

		boolean has(String k) {
			return body.has(k) && !body.get(k).isJsonNull();
		}

		String s(String k) {
			if (!has(k))
				return "";
			JsonElement e = body.get(k);
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		double d(String k) {
			if (!has(k))
				return 0;
			JsonElement e = body.get(k);
			if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean())
				return e.getAsBoolean() ? 1 : 0;
			try {
				return Double.parseDouble(e.getAsString().trim());
			} catch (RuntimeException x) {
				return "true".equalsIgnoreCase(e.getAsString()) ? 1 : 0;
			}
		}

		long l(String k) {
			return (long) d(k);
		}

		int i(String k) {
			return (int) d(k);
		}

		boolean b(String k) {
			return d(k) != 0;
		}

		/** A field the app sends through the protocol's codec (passwords, e-mail). */
		String decoded(String k) {
			try {
				return has(k) ? Codec.decode(s(k)) : "";
			} catch (RuntimeException e) {
				return "";
			}
		}

		/** An array, also when it came as the text of one; numbers or {id: n} objects read as ids. */
		List<Long> ids(String k) {
			List<Long> out = new ArrayList<>();
			if (!has(k))
				return out;
			JsonElement e = body.get(k);
			if (e.isJsonPrimitive())
				e = JsonParser.parseString(e.getAsString());
			for (JsonElement x : e.getAsJsonArray())
				out.add(x.isJsonObject() ? x.getAsJsonObject().get("id").getAsLong() : x.getAsLong());
			return out;
		}
	}

	static final JsonObject NOT_SIGNED_IN = error(0, "Your session has ended. Please sign in again.");

	static JsonObject handle(Store s, String script, JsonObject body) {
		Req r = new Req(body, s);
		switch (script) {
		case "SignUp.php":
			return signUp(s, r);
		case "SignIn.php":
			return signIn(s, r);
		case "SignOut.php":
			return signOut(s, r);
		case "Password.php":
			return s.userByEmail(r.s("email")) == null ? error(4, "No account uses this e-mail address.") : mail(s, r.s("email"), "password", null);
		case "Verify.php":
			return r.me == null ? NOT_SIGNED_IN : mail(s, r.me.email, "verify", s.base + "/verify?k=" + (r.me.verifyKey = s.newToken()));
		case "Token.php":
			if (r.me == null)
				return NOT_SIGNED_IN;
			r.me.info.addProperty("GMT", r.i("GMT"));
			return ok();
		case "User.php":
			return user(s, r);
		case "Post.php":
			return post(s, r);
		case "Block.php":
			return block(s, r);
		case "Report.php":
			return report(s, r);
		case "Log.php":
			if (r.me == null)
				return NOT_SIGNED_IN;
			s.logs.add(body);
			return ok();
		case "Room.php":
			return RoomApi.room(s, r);
		case "List.php":
			return RoomApi.list(s, r);
		case "Event.php":
			return RoomApi.event(s, r);
		case "Help.php":
			return RoomApi.help(s, r);
		case "Fame.php":
			return RoomApi.fame(s, r);
		case "ChatGroup.php":
			return RoomApi.chatGroup(s, r);
		case "Record.php":
		case "SRecord.php":
		case "SavedRecord.php":
			return RecordApi.record(s, script, r);
		case "Comment.php":
			return RecordApi.comment(s, r);
		case "Feed.php":
			return RecordApi.feed(s, r);
		case "Song.php":
		case "LiveStream.php":
			return RecordApi.song(s, script, r);
		case "Search.php":
			return RecordApi.search(s, r);
		case "Present.php":
			return WalletApi.present(s, r);
		case "Asset.php":
			return WalletApi.asset(s, r);
		case "Effect.php":
			return WalletApi.effect(s, r);
		case "SpecialMessage.php":
			return WalletApi.specialMessage(s, r);
		case "MessageCMH.php":
			return WalletApi.messageCMH(s, r);
		default:
			return error(0, "The server doesn't know this request.");
		}
	}

	static JsonObject unknownType() {
		return error(0, "The server doesn't know this request.");
	}

	private static JsonObject mail(Store s, String to, String subject, String link) {
		JsonObject m = new JsonObject();
		m.addProperty("To", to);
		m.addProperty("Subject", subject);
		m.addProperty("Link", link);
		s.outbox.add(m);
		return ok();
	}

	// -------------------------------------------------------------------- sign up / in / out

	private static JsonObject signedIn(Store s, Store.User u) {
		JsonObject o = s.account(u, true);
		o.addProperty("Code", 1);
		o.addProperty("Message", "");
		o.add("Profile", u.profile.deepCopy());
		return o;
	}

	private static JsonObject signUp(Store s, Req r) {
		String email = r.has("email") ? r.s("email").trim() : r.decoded("e_email").trim();
		String pass = r.decoded("pass");
		if (email.isEmpty())
			return error(0, "Please enter your e-mail address.");
		if (pass.isEmpty())
			return error(0, "Please enter a password.");
		if (s.userByEmail(email) != null)
			return error(2, "An account with this e-mail address already exists.");
		Store.User u = new Store.User();
		String name = r.s("name").trim();
		u.info = s.newAccount(name.isEmpty() ? email.split("@")[0] : name, email);
		u.info.addProperty("Language_Code", r.s("l_code"));
		u.info.addProperty("Country_Code", r.s("c_code"));
		u.info.addProperty("Is_New", true);
		u.id = u.info.get("ID").getAsLong();
		u.email = email;
		u.salt = s.newToken();
		u.passHash = Store.hash(u.salt, pass);
		u.token = s.newToken();
		u.profile.addProperty("Fullname", u.info.get("Username").getAsString());
		u.profile.addProperty("Tel", "");
		u.profile.addProperty("Address", "");
		s.users.put(u.id, u);
		return signedIn(s, u);
	}

	/** E-mail accounts only: a social sign-in (types 2-4) can't be verified here, so it is refused. */
	private static JsonObject signIn(Store s, Req r) {
		if (r.has("type") && r.type != 1)
			return error(0, "sign-in service not available");
		String email = r.has("email") ? r.s("email").trim() : r.decoded("e_email").trim();
		Store.User u = s.userByEmail(email);
		if (u == null || u.passHash == null || !u.passHash.equals(Store.hash(u.salt, r.decoded("pass"))))
			return error(0, "The e-mail address or the password is wrong.");
		u.token = s.newToken();
		u.info.addProperty("Is_New", false);
		return signedIn(s, u);
	}

	private static JsonObject signOut(Store s, Req r) {
		Store.User u = s.users.get(r.l("u_id"));
		if (u == null)
			return error(4, "This user doesn't exist.");
		u.info.addProperty("Is_Online", false);
		return ok();
	}

	// -------------------------------------------------------------------- User.php

	private static final String[][] HV_PROPERTIES = { {}, { "HV_Flying_Messages", "Flying_Message_Frees" }, { "HV_Funny_Effects" },
			{ "HV_CMH_Messages", "CMH_Frees" }, { "HV_Save_Livestream" }, { "HV_Push_Turns_In_Room", "Push_Turns_In_Room_Frees" } };

	private static JsonObject user(Store s, Req r) {
		Store.User me = r.me;
		switch (r.type) {
		case 1: {
			Store.User u = s.users.get(r.l("u_id"));
			if (u == null)
				return error(4, "This user doesn't exist.");
			boolean self = me != null && me.id == u.id;
			JsonObject o = ok();
			o.add("UserInfo", s.account(u, self));
			if (self)
				o.add("Profile", u.profile.deepCopy());
			return o;
		}
		case 5:
		case 6: {
			long of = r.l("u_id");
			List<JsonObject> list = new ArrayList<>();
			for (java.util.Map.Entry<String, Long> f : s.follows.entrySet()) {
				String[] ids = f.getKey().split(":");
				long other = r.type == 5 ? (Long.parseLong(ids[1]) == of ? Long.parseLong(ids[0]) : 0)
						: (Long.parseLong(ids[0]) == of ? Long.parseLong(ids[1]) : 0);
				if (other == 0)
					continue;
				JsonObject a = s.account(other);
				a.addProperty("User_ID", other);
				a.addProperty("ID", f.getValue());
				list.add(a);
			}
			return Store.pageBefore(list, r.l("last_id"), "List");
		}
		case 14: {
			if (me == null)
				return NOT_SIGNED_IN;
			List<JsonObject> list = new ArrayList<>();
			for (Store.User u : s.users.values())
				if (u.id != me.id && !s.following(me.id, u.id) && !s.blocked(me.id, u.id) && !s.blocked(u.id, me.id))
					list.add(s.account(u, false));
			JsonObject o = ok();
			o.add("Result", Store.array(list.subList(0, Math.min(list.size(), Store.PAGE))));
			return o;
		}
		}
		if (me == null)
			return NOT_SIGNED_IN;
		JsonObject info = me.info;
		switch (r.type) {
		case 7: {
			List<JsonObject> list = new ArrayList<>();
			for (String k : s.likes) {
				String[] p = k.split(":");
				if (Long.parseLong(p[0]) != me.id)
					continue;
				JsonObject like = new JsonObject();
				like.addProperty("ID", Long.parseLong(p[2]));
				like.addProperty("Entity_Type", Integer.parseInt(p[1]));
				list.add(like);
			}
			return Store.page(list, r.i("offset"), "Result");
		}
		case 20:
		case 26: {
			if (!r.s("name").trim().isEmpty())
				info.addProperty("Username", r.s("name").trim());
			if (r.has("status"))
				info.addProperty("Status", r.s("status"));
			if (r.has("location_off"))
				info.addProperty("Location_Off", r.b("location_off"));
			JsonObject o = ok();
			o.add("Avatar_Version", info.get("Avatar_Version"));
			return o;
		}
		case 21: {
			// the avatar heads the account's photos, as their save (100) keeps it: it takes the old avatar's place
			String avatar = r.s("av_url"), old = info.get("Avatar").getAsString();
			JsonArray photos = new JsonArray();
			photos.add(avatar);
			for (JsonElement p : info.getAsJsonArray("Photos"))
				if (!p.getAsString().equals(old) && !p.getAsString().equals(avatar))
					photos.add(p);
			info.add("Photos", photos);
			info.addProperty("Avatar", avatar);
			Store.add(info, "Avatar_Version", 1);
			JsonObject o = ok();
			o.add("Avatar_Version", info.get("Avatar_Version"));
			return o;
		}
		case 23: {
			info.addProperty("Longitude", r.d("long"));
			info.addProperty("Latitude", r.d("lat"));
			info.addProperty("Country_Code", r.s("c_code"));
			info.addProperty("Locality", r.s("locality"));
			// one city id per country and locality
			String city = r.s("c_code") + "/" + r.s("locality");
			long cityId = Math.abs((long) city.hashCode());
			info.addProperty("City_ID", cityId);
			JsonObject o = ok();
			o.addProperty("City_ID", cityId);
			return o;
		}
		case 43:
			info.addProperty("Location_Off", r.b("location_off"));
			return ok();
		case 27: {
			if (!me.passHash.equals(Store.hash(me.salt, r.decoded("old_pass"))))
				return error(0, "The current password is wrong.");
			if (r.decoded("new_pass").isEmpty())
				return error(0, "Please enter a password.");
			me.passHash = Store.hash(me.salt, r.decoded("new_pass"));
			return ok();
		}
		case 100: {
			JsonArray photos = new JsonArray();
			JsonElement e = r.body.get("photos");
			if (e != null && e.isJsonPrimitive())
				e = JsonParser.parseString(e.getAsString());
			if (e != null && e.isJsonArray())
				photos = e.getAsJsonArray();
			info.add("Photos", photos);
			info.addProperty("Avatar", photos.size() > 0 ? photos.get(0).getAsString() : "");
			return ok();
		}
		case 104: {
			if (r.s("name").trim().isEmpty())
				return error(0, "Please give the song a name.");
			JsonObject beat = new JsonObject();
			beat.addProperty("From", me.id);
			beat.addProperty("Name", r.s("name"));
			beat.addProperty("Artist", r.s("artist"));
			s.logs.add(beat);
			return ok();
		}
		case 105: {
			info.addProperty("Is_Pushed_Join_Room", r.b("is_pushed_join_room"));
			info.addProperty("Is_Show_Special_Message", r.b("is_show_special_message"));
			info.addProperty("Is_Show_CMH", r.b("is_show_cmh"));
			JsonObject o = ok();
			o.add("Result", s.account(me, true));
			return o;
		}
		case 110:
			return useProperty(s, me, r.i("property_type"), r.b("is_rollback"));
		case 122:
		case 125: {
			List<JsonObject> mine = new ArrayList<>();
			long last = 0;
			for (JsonObject a : s.activities)
				if (a.get("To").getAsLong() == me.id) {
					mine.add(a);
					last = Math.max(last, a.get("ID").getAsLong());
				}
			JsonObject o = ok();
			if (r.type == 122) {
				int n = 0;
				for (JsonObject a : mine)
					if (a.get("ID").getAsLong() > r.l("last_id"))
						n++;
				o.addProperty("Count", n);
				return o;
			}
			JsonObject page = Store.pageBefore(mine, 0, "Result");
			page.addProperty("Last_Notify_ID", last);
			return page;
		}
		case 31:
		case 37:
			return RecordApi.update(s, me, s.records.get(r.l("r_id")), r, r.type == 37);
		case 42:
		case 45:
			info.addProperty("Is_Online", r.type == 42);
			return ok();
		default:
			return unknownType();
		}
	}

	/**
	 * A membership property used once (flying message, funny effect, message on screen, saved
	 * live turn, pushed turn): the free uses go first, then the membership's own, which count only
	 * while the membership lasts. A rollback gives one back.
	 */
	private static JsonObject useProperty(Store s, Store.User me, int type, boolean rollback) {
		if (type < 1 || type >= HV_PROPERTIES.length)
			return error(0, "This membership item doesn't exist.");
		String[] keys = HV_PROPERTIES[type];
		JsonObject info = me.info;
		if (rollback)
			Store.add(info, keys[0], 1);
		else if (keys.length > 1 && Store.num(info, keys[1]) > 0)
			Store.add(info, keys[1], -1);
		else if (s.membership(me) > 0 && Store.num(info, keys[0]) > 0)
			Store.add(info, keys[0], -1);
		else
			return error(3, "You have none of these left.");
		JsonObject o = ok();
		o.addProperty("Property_Value", (int) Store.num(info, keys[0]));
		if (keys.length > 1)
			o.addProperty("Property_Value_Frees", (int) Store.num(info, keys[1]));
		o.add("My_Diamonds", info.get("Diamonds"));
		return o;
	}

	// -------------------------------------------------------------------- follow, block, report

	/** Post.php: type 2 follows o_id, 6 unfollows it. */
	private static JsonObject post(Store s, Req r) {
		if (r.me == null)
			return NOT_SIGNED_IN;
		long other = r.l("o_id");
		if (!s.users.containsKey(other) || other == r.me.id)
			return error(4, "This user doesn't exist.");
		String key = r.me.id + ":" + other;
		if (r.type == 2) {
			if (s.blocked(other, r.me.id) || s.blocked(r.me.id, other))
				return error(0, "You can't reach this user: one of you has blocked the other.");
			if (!s.follows.containsKey(key)) {
				s.follows.put(key, s.nextId());
				s.notify(other, r.me.id, 2, "", s.account(r.me, false));
			}
			return ok();
		}
		if (r.type == 6) {
			s.follows.remove(key);
			return ok();
		}
		return unknownType();
	}

	private static JsonObject block(Store s, Req r) {
		if (r.me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1: {
			long other = r.l("blocked_id");
			if (!s.users.containsKey(other) || other == r.me.id)
				return error(4, "This user doesn't exist.");
			if (r.b("is_block")) {
				s.blocks.add(r.me.id + ":" + other);
				s.follows.remove(r.me.id + ":" + other);
				s.follows.remove(other + ":" + r.me.id);
			} else s.blocks.remove(r.me.id + ":" + other);
			return ok();
		}
		case 2: {
			List<JsonObject> list = new ArrayList<>();
			for (String k : s.blocks)
				if (k.startsWith(r.me.id + ":"))
					list.add(s.account(Long.parseLong(k.substring(k.indexOf(':') + 1))));
			return Store.page(list, r.i("offset"), "Result");
		}
		case 3: {
			JsonObject o = ok();
			o.addProperty("Result", s.blocked(r.l("blocker_id"), r.me.id));
			return o;
		}
		default:
			return unknownType();
		}
	}

	private static JsonObject report(Store s, Req r) {
		if (r.me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 11:
		case 21:
		case 31:
		case 41: {
			JsonObject o = ok();
			JsonArray reasons = Store.seedList(s.seed.getAsJsonObject("reasons"), String.valueOf(r.type));
			o.add("List", reasons);
			o.add("Result", reasons.deepCopy());
			return o;
		}
		case 12:
			return s.songs.containsKey(r.l("s_id")) ? saveReport(s, r) : error(4, "This song doesn't exist.");
		case 22:
			return s.rooms.containsKey(r.l("ls_id")) ? saveReport(s, r) : error(4, "This room doesn't exist any more.");
		case 32:
			return s.users.containsKey(r.l("user_id")) ? saveReport(s, r) : error(4, "This user doesn't exist.");
		case 42:
		case 43:
			return s.recordsOf(r.type == 42 ? 2 : 1).containsKey(r.l("r_id")) ? saveReport(s, r) : error(4, "This record doesn't exist any more.");
		default:
			return unknownType();
		}
	}

	static JsonObject saveReport(Store s, Req r) {
		JsonObject report = r.body.deepCopy();
		report.addProperty("ID", s.nextId());
		report.addProperty("Reporter", r.me.id);
		report.remove("token");
		s.reports.add(report);
		return ok();
	}
}

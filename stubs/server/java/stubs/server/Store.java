/*
 * Stand-in for the app's backend (see README): the state it keeps in memory (accounts with hashed
 * passwords and tokens, follows, blocks, rooms, records, comments, likes, gifts and balances,
 * owned items, effects, notifications, chat groups, reports) and the seed catalogues it loads
 * from stubs/server/seed.json. Entities are kept as the JSON dictionaries the app reads.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {
	static final int PAGE = 20;

	/** One account: the public dictionary the app reads, and what only the server knows. */
	static final class User {
		long id;
		String email, salt, passHash, token, verifyKey;
		JsonObject info, profile = new JsonObject();
		final Map<Long, Integer> items = new LinkedHashMap<>(); // owned presents: present id -> amount
		final Set<Long> joinedRooms = new LinkedHashSet<>();
	}

	final String base;
	final JsonObject seed;
	private final SecureRandom random = new SecureRandom();
	private long lastId = 1000;

	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<Long, JsonObject> rooms = new LinkedHashMap<>(), records = new LinkedHashMap<>(), savedRecords = new LinkedHashMap<>(),
			comments = new LinkedHashMap<>(), groups = new LinkedHashMap<>(), effectSubs = new LinkedHashMap<>(),
			specialMessages = new LinkedHashMap<>(), cmhMessages = new LinkedHashMap<>();
	final Map<Long, JsonObject> songs = new LinkedHashMap<>(), presents = new LinkedHashMap<>(), effects = new LinkedHashMap<>(),
			events = new LinkedHashMap<>();
	final Map<String, Long> follows = new LinkedHashMap<>(); // "follower:followed" -> follow id
	final Set<String> blocks = new LinkedHashSet<>(); // "blocker:blocked"
	final Set<String> likes = new LinkedHashSet<>(); // "user:entityType:record"
	final Map<Long, Map<Long, Integer>> groupMembers = new HashMap<>(); // group -> member -> member type
	final List<JsonObject> donations = new ArrayList<>(), activities = new ArrayList<>(), reports = new ArrayList<>(),
			logs = new ArrayList<>(), outbox = new ArrayList<>(), luckyHistory = new ArrayList<>(), pkBattles = new ArrayList<>();
	final Map<String, JsonObject> rewards = new HashMap<>(); // "user:actType:day" -> {Exps, Beans, Diamonds, Rewarded_Time}
	final Map<String, byte[]> files = new HashMap<>(); // uploads by path

	Store(String base, Path seedFile) throws Exception {
		this.base = base;
		String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8).replace("{base}", base);
		seed = JsonParser.parseString(text).getAsJsonObject();
		index(seed.getAsJsonArray("songs"), songs);
		index(seed.getAsJsonArray("presents"), presents);
		index(seed.getAsJsonArray("effects"), effects);
		index(seed.getAsJsonArray("events"), events);
		for (JsonElement e : seed.getAsJsonArray("users")) {
			User u = new User();
			u.info = newAccount(e.getAsJsonObject().get("Username").getAsString(), "");
			u.info.addProperty("Exps", e.getAsJsonObject().get("Exps").getAsInt());
			u.id = u.info.get("ID").getAsLong();
			users.put(u.id, u);
		}
		for (JsonElement e : seed.getAsJsonArray("rooms")) {
			JsonObject r = e.getAsJsonObject();
			long owner = new ArrayList<>(users.keySet()).get(r.get("Owner").getAsInt()).longValue();
			r.remove("Owner");
			createRoom(owner, r);
		}
	}

	private static void index(JsonArray list, Map<Long, JsonObject> into) {
		for (JsonElement e : list)
			into.put(e.getAsJsonObject().get("ID").getAsLong(), e.getAsJsonObject());
	}

	long nextId() {
		return ++lastId;
	}

	String newToken() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return hex(b);
	}

	static String hash(String salt, String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			return hex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String time(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(millis));
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static String today() {
		return now().substring(0, 10);
	}

	static long millis(String time) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			return f.parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	// -------------------------------------------------------------------- accounts

	JsonObject newAccount(String name, String email) {
		JsonObject a = seed.getAsJsonObject("new_account").deepCopy();
		a.addProperty("ID", nextId());
		a.addProperty("Username", name);
		a.addProperty("Email", email);
		a.addProperty("Created_Time", now());
		a.add("Photos", new JsonArray());
		return a;
	}

	User userByEmail(String email) {
		for (User u : users.values())
			if (u.email != null && u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	/** The account dictionary: Token (encoded, as the app decodes it) and e-mail go to the owner only. */
	JsonObject account(User u, boolean self) {
		JsonObject a = u.info.deepCopy();
		a.addProperty("Followers", count(follows.keySet(), ":" + u.id, false));
		a.addProperty("Following", count(follows.keySet(), u.id + ":", true));
		int n = 0;
		for (JsonObject r : records.values())
			if (r.get("User_ID").getAsLong() == u.id)
				n++;
		a.addProperty("Records", n);
		a.addProperty("Level", level(u));
		JsonObject room = roomOf(u.id);
		if (room != null)
			a.add("My_Room", withUrl(room.deepCopy()));
		if (self) {
			a.addProperty("Token", Codec.encode(u.token));
			a.addProperty("Email", u.email);
		} else a.remove("Email");
		return a;
	}

	private static int count(Collection<String> keys, String part, boolean prefix) {
		int n = 0;
		for (String k : keys)
			if (prefix ? k.startsWith(part) : k.endsWith(part))
				n++;
		return n;
	}

	JsonObject account(long id) {
		User u = users.get(id);
		return u == null ? null : account(u, false);
	}

	int level(User u) {
		int exps = u.info.get("Exps").getAsInt(), level = 0;
		for (JsonElement e : seed.getAsJsonObject("levels").getAsJsonArray("ULevels"))
			if (exps >= e.getAsJsonObject().get("Exps").getAsInt())
				level++;
		return level;
	}

	boolean following(long follower, long followed) {
		return follows.containsKey(follower + ":" + followed);
	}

	boolean blocked(long blocker, long blocked) {
		return blocks.contains(blocker + ":" + blocked);
	}

	static double num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	static void add(JsonObject o, String key, double delta) {
		double v = num(o, key) + delta;
		o.addProperty(key, v == Math.rint(v) ? (Number) (long) v : (Number) v);
	}

	/** A notification for user `to`, in the app's activity form. */
	JsonObject notify(long to, long from, int type, String message, JsonObject entry) {
		JsonObject a = new JsonObject();
		a.addProperty("ID", nextId());
		a.addProperty("To", to);
		a.addProperty("Activity_Type", type);
		a.addProperty("Message", message);
		if (users.containsKey(from))
			a.add("User", account(from));
		a.addProperty("Time", now());
		if (entry != null)
			a.add("Entry", entry);
		activities.add(a);
		return a;
	}

	// -------------------------------------------------------------------- rooms

	JsonObject lrcon() {
		return seed.getAsJsonObject("config").getAsJsonObject("LRCon");
	}

	JsonObject roomOf(long owner) {
		for (JsonObject r : rooms.values())
			if (r.get("User_ID").getAsLong() == owner)
				return r;
		return null;
	}

	JsonObject createRoom(long owner, JsonObject fields) {
		JsonObject r = fields.deepCopy();
		long id = nextId();
		r.addProperty("ID", id);
		r.addProperty("Room_ID", String.valueOf(id));
		r.addProperty("User_ID", owner);
		r.addProperty("Ref_ID", "room_" + id);
		r.addProperty("Created_Time", now());
		r.addProperty("Expired_Time", time(System.currentTimeMillis() + 86400000L * lrcon().get("TimeToCloseRoom").getAsInt()));
		r.addProperty("State", 1);
		r.addProperty("MaxUser", lrcon().get("MaxMemberPerRoom").getAsInt());
		for (String k : new String[] { "Ex_Point", "Ex_Point_Weekly", "Diamonds", "Beans", "PK_Count", "Count_Joined", "Count_Joining" })
			if (!r.has(k))
				r.addProperty(k, 0);
		if (!r.has("Mod_Ids"))
			r.add("Mod_Ids", new JsonArray());
		if (!r.has("Max_Mod"))
			r.addProperty("Max_Mod", 5); // moderators a room takes, as the app's create form counts them
		rooms.put(id, r);
		return r;
	}

	/**
	 * A room's URL: the live-room command server stand-in on its port setting (roomserver.port,
	 * default 1935), read when the room is sent, since that server may start after this one; a room
	 * past its paid time is sent as expired (State 2) until it is renewed.
	 */
	static JsonObject withUrl(JsonObject room) {
		room.addProperty("Url", "rtsp://127.0.0.1:" + Integer.getInteger("roomserver.port", 1935) + "/live/room_" + room.get("ID").getAsLong());
		if (millis(room.get("Expired_Time").getAsString()) <= System.currentTimeMillis())
			room.addProperty("State", 2);
		return room;
	}

	JsonObject room(JsonObject r) {
		JsonObject o = withUrl(r.deepCopy());
		User u = users.get(r.get("User_ID").getAsLong());
		JsonObject owner = u.info.deepCopy();
		owner.remove("Email");
		o.add("User", owner);
		return o;
	}

	// -------------------------------------------------------------------- records

	/** Entity_Type 1 is a record, 2 a saved live-room record; their maps are apart. */
	Map<Long, JsonObject> recordsOf(int entityType) {
		return entityType == 2 ? savedRecords : records;
	}

	JsonObject record(JsonObject r) {
		JsonObject o = r.deepCopy();
		int type = r.get("Entity_Type").getAsInt();
		long id = r.get("ID").getAsLong();
		o.add("Recorder", account(r.get("User_ID").getAsLong()));
		int n = 0;
		for (String k : likes)
			if (k.endsWith(":" + type + ":" + id))
				n++;
		o.addProperty("Count_Like", n);
		n = 0;
		for (JsonObject c : comments.values())
			if (c.get("Entry_ID").getAsLong() == id && c.get("Entry_Type").getAsInt() == type - 1)
				n++;
		o.addProperty("Count_Comments", n);
		if (r.has("Master_ID") && records.containsKey(r.get("Master_ID").getAsLong())) {
			JsonObject m = records.get(r.get("Master_ID").getAsLong());
			JsonObject master = m.deepCopy();
			master.add("Recorder", account(m.get("User_ID").getAsLong()));
			o.add("Master_Record", master);
			o.add("Feat_User", account(m.get("User_ID").getAsLong()));
		}
		return o;
	}

	boolean visible(JsonObject record, User me) {
		return record.get("Security").getAsInt() != 0 || me != null && record.get("User_ID").getAsLong() == me.id;
	}

	// -------------------------------------------------------------------- gifts and rewards

	/** What a present costs this user, with the account's and the present's sale-off (at most 20%, as the app shows). */
	static double price(JsonObject present, User u) {
		double diamonds = num(present, "Diamonds");
		int sale = (int) (num(u.info, "Sale_Off") + num(present, "Sale_Off"));
		if (sale > 20)
			sale = (int) Math.max(20, Math.max(num(u.info, "Sale_Off"), num(present, "Sale_Off")));
		return diamonds * (100 - sale) / 100;
	}

	JsonObject rewardRule(int actType) {
		for (JsonElement e : seed.getAsJsonArray("activity_rewards"))
			if (e.getAsJsonObject().get("Act_Type").getAsInt() == actType)
				return e.getAsJsonObject();
		return null;
	}

	/** Today's totals of an activity for a user. */
	JsonObject rewardToday(long user, int actType) {
		String key = user + ":" + actType + ":" + today();
		JsonObject t = rewards.get(key);
		if (t == null) {
			t = new JsonObject();
			t.addProperty("Act_Type", actType);
			for (String k : new String[] { "Exps", "Beans", "Diamonds" })
				t.addProperty(k, 0);
			rewards.put(key, t);
		}
		return t;
	}

	/**
	 * Grants an activity's reward by the server's own table, times `units` (diamonds given, for a
	 * gift), within the day's maxima. Returns false when nothing was left to grant.
	 */
	boolean reward(User u, int actType, double units) {
		JsonObject rule = rewardRule(actType);
		if (rule == null)
			return false;
		JsonObject today = rewardToday(u.id, actType);
		double factor = 1 + num(u.info, "Factor_Exps");
		int exps = cap((int) (num(rule, "Exps_Per_Once") * units * factor), num(rule, "Exps_Max"), num(today, "Exps"));
		int beans = cap((int) (num(rule, "Beans_Per_Once") * units), num(rule, "Beans_Max"), num(today, "Beans"));
		int diamonds = cap((int) (num(rule, "Diamonds_Per_Once") * units), num(rule, "Diamonds_Max"), num(today, "Diamonds"));
		if (exps + beans + diamonds == 0)
			return false;
		add(today, "Exps", exps);
		add(today, "Beans", beans);
		add(today, "Diamonds", diamonds);
		today.addProperty("Rewarded_Time", now());
		add(u.info, "Exps", exps);
		add(u.info, "Beans", beans);
		add(u.info, "Diamonds", diamonds);
		return true;
	}

	private static int cap(int amount, double max, double done) {
		if (max <= 0)
			return Math.max(amount, 0);
		return (int) Math.max(0, Math.min(amount, max - done));
	}

	/** The membership pack a user holds, if it has not expired. */
	int membership(User u) {
		if (!u.info.get("Is_Subscripted").getAsBoolean())
			return 0;
		if (millis(u.info.get("Subscripted_Expire").getAsString()) < System.currentTimeMillis())
			return 0;
		return u.info.get("Subscripted_Type").getAsInt();
	}

	// -------------------------------------------------------------------- lists

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("Code", 1);
		o.addProperty("Message", "");
		return o;
	}

	static JsonObject error(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", code);
		o.addProperty("Message", message);
		return o;
	}

	/** One page of a list under `key`, with Next telling whether more follow. */
	static JsonObject page(List<JsonObject> all, int offset, String key) {
		JsonObject o = ok();
		JsonArray a = new JsonArray();
		for (int i = Math.max(offset, 0); i < all.size() && i < offset + PAGE; i++)
			a.add(all.get(i));
		o.add(key, a);
		o.addProperty("Next", offset + PAGE < all.size());
		return o;
	}

	/** Items with an ID below lastId (all when it is 0), newest first, one page. */
	static JsonObject pageBefore(List<JsonObject> all, long lastId, String key) {
		List<JsonObject> rest = new ArrayList<>();
		for (JsonObject o : all)
			if (lastId <= 0 || o.get("ID").getAsLong() < lastId)
				rest.add(o);
		rest.sort(Comparator.comparingLong((JsonObject o) -> o.get("ID").getAsLong()).reversed());
		return page(rest, 0, key);
	}

	static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list)
			a.add(o);
		return a;
	}

	static JsonArray seedList(JsonObject seed, String key) {
		JsonElement e = seed.get(key);
		return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
	}

	static boolean contains(String text, String key) {
		return key == null || key.isEmpty() || text != null && text.toLowerCase().contains(key.toLowerCase());
	}

	static JsonPrimitive str(String s) {
		return new JsonPrimitive(s == null ? "" : s);
	}
}

/*
 * Stand-in for the app's backend (see README): records and duets (Record.php), saved live-room
 * records (SRecord.php, SavedRecord.php), comments, the feed, the song catalogue and search.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.NOT_SIGNED_IN;
import static stubs.server.Store.error;
import static stubs.server.Store.num;
import static stubs.server.Store.ok;

final class RecordApi {
	private RecordApi() {
	}

	private static JsonObject result(JsonElement value) {
		JsonObject o = ok();
		o.add("Result", value);
		return o;
	}

	static JsonObject record(Store s, String script, Api.Req r) {
		Store.User me = r.me;
		boolean saved = !script.equals("Record.php");
		Map<Long, JsonObject> all = s.recordsOf(saved ? 2 : 1);
		long id = r.has("r_id") ? r.l("r_id") : r.l("id");
		JsonObject rec = all.get(id);
		if (rec != null && !s.visible(rec, me))
			rec = null;
		int t = r.type;
		if (script.equals("SRecord.php")) // SRecord's types, as Record.php numbers them
			t = t == 9 ? 1 : t == 2 ? 3 : t == 4 ? 5 : t == 12 ? 10 : t == 3 ? 4 : t == 10 ? 12 : t == 11 ? 13 : -1;
		else if (saved) // SavedRecord.php: 5 filter, 6 search (23 here), 7 by user, 4 play, 8 invite
			t = t == 5 ? 6 : t == 6 ? 23 : t == 7 ? 7 : t == 4 ? 5 : t == 8 ? 9 : -1;
		switch (t) {
		case 1:
			return rec == null ? error(4, "This record doesn't exist any more.") : result(s.record(rec));
		case 5:
		case 12:
		case 13:
			if (rec == null)
				return error(4, "This record doesn't exist any more.");
			Store.add(rec, t == 13 ? "Count_Share" : "Count_Play", 1);
			JsonObject played = ok();
			played.add("Result", rec.get(t == 13 ? "Count_Share" : "Count_Play"));
			return played;
		case 6:
		case 7:
		case 8:
		case 11:
		case 17:
		case 18:
		case 21:
		case 22:
		case 23:
		case 106:
		case 107:
		case 108:
		case 109:
		case 112:
			return Store.page(list(s, all, t, r), r.i("offset"), "Result");
		case 20: {
			JsonArray sections = new JsonArray();
			String[] names = { "New records", "Most played" };
			for (int i = 0; i < names.length; i++) {
				JsonObject section = new JsonObject();
				section.addProperty("ID", i + 1);
				section.addProperty("Name", names[i]);
				section.addProperty("Entity_Type", 1);
				section.addProperty("Section_Type", i + 1);
				section.addProperty("Rows", 1);
				r.body.addProperty("section_id", i + 1);
				List<JsonObject> items = list(s, all, 22, r);
				section.add("Entities_Base", Store.array(items.subList(0, Math.min(10, items.size()))));
				sections.add(section);
			}
			JsonObject o = result(sections);
			o.addProperty("Next", false);
			return o;
		}
		}
		if (me == null)
			return NOT_SIGNED_IN;
		switch (t) {
		case 2:
		case 100:
			return create(s, me, r, t == 100);
		case 14:
		case 15: {
			int type = r.i("entry_type") + 1;
			JsonObject liked = s.recordsOf(type).get(r.l("r_id"));
			if (liked == null || !s.visible(liked, me))
				return error(4, "This record doesn't exist any more.");
			String key = me.id + ":" + type + ":" + liked.get("ID").getAsLong();
			if (t == 14 && s.likes.add(key) && liked.get("User_ID").getAsLong() != me.id)
				s.notify(liked.get("User_ID").getAsLong(), me.id, 1, "", s.record(liked));
			if (t == 15)
				s.likes.remove(key);
			return ok();
		}
		case 30:
			s.logs.add(r.body.deepCopy());
			return ok();
		case 102:
			if (rec == null)
				return error(4, "This record doesn't exist any more.");
			Store.add(rec, "Count_Duet", 1);
			return ok();
		case 105:
		case 9: {
			if (rec == null)
				return error(4, "This record doesn't exist any more.");
			List<Long> to = r.ids(t == 9 ? "receivers" : "receiver_ids");
			if (t == 9) {
				// one post card a receiver: the free ones first, then diamonds
				int free = (int) num(me.info, "Free_Post_Card");
				int paid = Math.max(0, to.size() - free);
				int cost = paid * s.seed.get("PostCardDiamonds").getAsInt();
				if (num(me.info, "Diamonds") < cost) {
					JsonObject e = error(3, "You don't have enough diamonds.");
					e.add("My_Diamonds", me.info.get("Diamonds"));
					return e;
				}
				me.info.addProperty("Free_Post_Card", free - (to.size() - paid));
				Store.add(me.info, "Diamonds", -cost);
			}
			for (long u : to)
				if (s.users.containsKey(u) && !s.blocked(u, me.id))
					s.notify(u, me.id, t == 9 ? 21 : 20, r.s(t == 9 ? "r_name" : "message"), s.record(rec));
			JsonObject o = ok();
			o.add("Result", me.info.get("Free_Post_Card"));
			o.add("My_Diamonds", me.info.get("Diamonds"));
			return o;
		}
		}
		if (rec == null)
			return error(4, "This record doesn't exist any more.");
		if (rec.get("User_ID").getAsLong() != me.id)
			return error(0, "Only the record's owner can do this.");
		switch (t) {
		case 3:
		case 103:
		case 104:
			String[][] keys = { { "name", "Name" }, { "caption", "Caption" }, { "record_url", "Record_Url" }, { "selfie_url", "Selfie_Url" },
					{ "thumbnail", "Thumbnail" }, { "edit_effect", "Edit_Effect" } };
			for (String[] k : keys)
				if (r.has(k[0]))
					rec.addProperty(k[1], r.s(k[0]));
			if (r.has("security"))
				rec.addProperty("Security", r.i("security"));
			return ok();
		case 4:
		case 101:
			all.remove(id);
			String likeSuffix = ":" + rec.get("Entity_Type").getAsInt() + ":" + id;
			s.comments.values().removeIf(c -> c.get("Entry_ID").getAsLong() == id);
			s.likes.removeIf(k -> k.endsWith(likeSuffix));
			return ok();
		case 10:
			return update(s, me, rec, r, true);
		default:
			return Api.unknownType();
		}
	}

	/** User.php 31 (name, effect, security, caption) and 37 (pin), Record.php 10 (pin). */
	static JsonObject update(Store s, Store.User me, JsonObject rec, Api.Req r, boolean pin) {
		if (rec == null)
			return error(4, "This record doesn't exist any more.");
		if (rec.get("User_ID").getAsLong() != me.id)
			return error(0, "Only the record's owner can do this.");
		if (pin)
			rec.addProperty("Pin_Idx", r.b("pin") ? 1 : 0);
		else {
			rec.addProperty("Name", r.s("name"));
			rec.addProperty("Edit_Effect", r.s("edit_effect"));
			rec.addProperty("Security", r.i("security"));
			rec.addProperty("Caption", r.s("caption"));
		}
		JsonObject o = ok();
		o.add("Security", rec.get("Security"));
		return o;
	}

	private static JsonObject create(Store s, Store.User me, Api.Req r, boolean master) {
		JsonObject song;
		if (s.songs.containsKey(r.l("s_id")))
			song = s.songs.get(r.l("s_id")).deepCopy();
		else {
			song = new JsonObject();
			song.addProperty("ID", 0);
			song.addProperty("Name", r.s("v_name"));
			song.addProperty("Thumbnail", r.s("v_thumbnail"));
			song.addProperty("Source", r.s("v_id"));
			song.addProperty("Source_Type", r.i("s_type"));
			song.addProperty("Duration", r.d("v_duration"));
			song.addProperty("A_Name", r.s("v_artitst"));
		}
		JsonObject rec = new JsonObject();
		long id = s.nextId();
		rec.addProperty("ID", id);
		rec.addProperty("Entity_Type", 1);
		rec.addProperty("User_ID", me.id);
		rec.add("Song", song);
		rec.addProperty("Name", r.s("name"));
		rec.addProperty("Caption", r.s("caption"));
		rec.addProperty("Record_Url", r.s("record_url"));
		rec.addProperty("Thumbnail", r.s("record_thumbnail"));
		rec.addProperty("Edit_Effect", r.s("edit_effect"));
		rec.addProperty("Security", r.i("security"));
		rec.addProperty("Duration", r.d("duration"));
		rec.addProperty("Is_Master", master);
		rec.addProperty("Is_Auto_Invite", r.b("is_auto_invite"));
		rec.addProperty("Created_Time", Store.now());
		rec.addProperty("Share_Url", s.base + "/record/?id=" + id);
		for (String k : new String[] { "Count_Play", "Count_Share", "Count_Duet", "Pin_Idx", "Ex_Point" })
			rec.addProperty(k, 0);
		JsonObject masterRecord = s.records.get(r.l("master_id"));
		if (masterRecord != null) {
			rec.addProperty("Master_ID", masterRecord.get("ID").getAsLong());
			Store.add(masterRecord, "Count_Duet", 1);
		}
		s.records.put(id, rec);
		if (masterRecord != null && masterRecord.get("User_ID").getAsLong() != me.id)
			s.notify(masterRecord.get("User_ID").getAsLong(), me.id, 22, rec.get("Name").getAsString(), s.record(rec));
		if (rec.get("Security").getAsInt() != 0) { // into the feed of the followers
			JsonObject a = new JsonObject();
			a.addProperty("ID", s.nextId());
			a.addProperty("To", -1);
			a.addProperty("From", me.id);
			a.addProperty("Activity_Type", 10);
			a.addProperty("Message", rec.get("Name").getAsString());
			a.add("User", s.account(me, false));
			a.addProperty("Time", Store.now());
			a.addProperty("Record_ID", id);
			s.activities.add(a);
		}
		return result(s.record(rec));
	}

	/** The record lists, by Record.php's type numbers. */
	private static List<JsonObject> list(Store s, Map<Long, JsonObject> all, int type, Api.Req r) {
		List<JsonObject> src = new ArrayList<>(all.values());
		String sort = "ID";
		if (type == 17 || type == 107 || type == 6 && r.i("filter") != 0 || type == 22 && r.i("section_id") == 2)
			sort = type == 107 ? "Count_Duet" : "Count_Play";
		String by = sort;
		src.sort(Comparator.comparingDouble((JsonObject o) -> num(o, by)).reversed());
		List<Long> inCollection = new ArrayList<>();
		for (JsonElement c : s.seed.getAsJsonArray("collections"))
			if (c.getAsJsonObject().get("ID").getAsLong() == r.l("collection_id"))
				for (JsonElement e : c.getAsJsonObject().getAsJsonArray("Song_Ids"))
					inCollection.add(e.getAsLong());
		List<Long> invited = new ArrayList<>();
		for (JsonObject a : s.activities)
			if (r.me != null && a.get("To").getAsLong() == r.me.id && a.get("Activity_Type").getAsInt() == 20)
				invited.add(a.getAsJsonObject("Entry").get("ID").getAsLong());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject rec : src) {
			long owner = rec.get("User_ID").getAsLong();
			JsonObject song = rec.getAsJsonObject("Song");
			boolean mine = r.me != null && owner == r.me.id;
			boolean keep;
			switch (type) {
			case 7:
			case 18:
				keep = owner == (r.has("user_id") ? r.l("user_id") : r.me == null ? 0 : r.me.id);
				break;
			case 8:
				keep = rec.has("Master_ID") && rec.get("Master_ID").getAsLong() == r.l("semi_id");
				break;
			case 11:
			case 112:
				keep = r.l("s_id") > 0 ? song.get("ID").getAsLong() == r.l("s_id") : song.get("Source").getAsString().equals(r.s("s_source"));
				break;
			case 17:
				keep = !mine;
				break;
			case 21:
				keep = inCollection.contains(song.get("ID").getAsLong());
				break;
			case 106:
				keep = owner == r.l("user_id");
				break;
			case 23:
			case 108:
				keep = Store.contains(rec.get("Name").getAsString(), r.s("key")) || Store.contains(song.get("Name").getAsString(), r.s("key"));
				break;
			case 109:
				keep = invited.contains(rec.get("ID").getAsLong());
				break;
			default:
				keep = true;
			}
			if (type >= 100 && !rec.get("Is_Master").getAsBoolean())
				keep = false;
			if (keep && s.visible(rec, r.me) && (r.me == null || !s.blocked(owner, r.me.id)))
				out.add(s.record(rec));
		}
		return out;
	}

	// -------------------------------------------------------------------- comments and feed

	private static JsonObject comment(Store s, JsonObject c) {
		JsonObject o = c.deepCopy();
		o.add("User", s.account(c.get("User_ID").getAsLong()));
		int subs = 0;
		for (JsonObject x : s.comments.values())
			if (x.get("Parent_ID").getAsLong() == c.get("ID").getAsLong())
				subs++;
		o.addProperty("Count_Sub_Comment", subs);
		o.addProperty("Count_Like", 0);
		return o;
	}

	static JsonObject comment(Store s, Api.Req r) {
		Store.User me = r.me;
		switch (r.type) {
		case 4:
		case 5: {
			List<JsonObject> list = new ArrayList<>();
			long parent = r.type == 4 ? 0 : r.l("parent_id");
			for (JsonObject c : s.comments.values())
				if (c.get("Entry_ID").getAsLong() == r.l("r_id") && c.get("Parent_ID").getAsLong() == parent
						&& (r.type == 5 || c.get("Entry_Type").getAsInt() == r.i("entry_type")))
					list.add(comment(s, c));
			return Store.pageBefore(list, r.l("last_id"), "Result");
		}
		case 6: {
			JsonObject o = ok();
			JsonArray reasons = Store.seedList(s.seed.getAsJsonObject("reasons"), "comment");
			o.add("List", reasons);
			o.add("Result", reasons.deepCopy());
			return o;
		}
		}
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1: {
			if (r.s("comment").trim().isEmpty())
				return error(0, "Please write a comment first.");
			JsonObject rec = s.recordsOf(r.i("entry_type") + 1).get(r.l("entry_id"));
			if (rec == null || !s.visible(rec, me))
				return error(4, "This record doesn't exist any more.");
			JsonObject c = new JsonObject();
			c.addProperty("ID", s.nextId());
			c.addProperty("Entry_ID", r.l("entry_id"));
			c.addProperty("Entry_Type", r.i("entry_type"));
			c.addProperty("Parent_ID", s.comments.containsKey(r.l("parent_id")) ? r.l("parent_id") : 0);
			c.addProperty("Comment", r.s("comment"));
			c.addProperty("Public_User_ID", r.l("public_user_id"));
			c.addProperty("User_ID", me.id);
			c.addProperty("Created_Time", Store.now());
			s.comments.put(c.get("ID").getAsLong(), c);
			if (rec.get("User_ID").getAsLong() != me.id) {
				JsonObject entry = comment(s, c);
				entry.add("Record", s.record(rec));
				s.notify(rec.get("User_ID").getAsLong(), me.id, 13, r.s("comment"), entry);
			}
			JsonObject res = new JsonObject();
			for (String k : new String[] { "ID", "Comment", "Parent_ID" })
				res.add(k, c.get(k));
			return result(res);
		}
		case 2:
		case 3: {
			JsonObject c = s.comments.get(r.l("c_id"));
			if (c == null)
				return error(4, "This comment doesn't exist any more.");
			JsonObject rec = s.recordsOf(c.get("Entry_Type").getAsInt() + 1).get(c.get("Entry_ID").getAsLong());
			boolean author = c.get("User_ID").getAsLong() == me.id;
			if (r.type == 2 && author && !r.s("comment").trim().isEmpty()) {
				c.addProperty("Comment", r.s("comment"));
				return ok();
			}
			if (r.type == 3 && (author || rec != null && rec.get("User_ID").getAsLong() == me.id)) {
				s.comments.values().removeIf(x -> x == c || x.get("Parent_ID").getAsLong() == c.get("ID").getAsLong());
				return ok();
			}
			return error(0, "You are not allowed to do this.");
		}
		case 7:
			return s.comments.containsKey(r.l("c_id")) ? Api.saveReport(s, r) : error(4, "This comment doesn't exist any more.");
		default:
			return Api.unknownType();
		}
	}

	/** The feed: what the people I follow (and I) did, newest first, before last_id. */
	static JsonObject feed(Store s, Api.Req r) {
		if (r.me == null)
			return NOT_SIGNED_IN;
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject a : s.activities) {
			if (a.get("To").getAsLong() != -1)
				continue;
			long from = a.get("From").getAsLong();
			JsonObject rec = s.records.get(a.get("Record_ID").getAsLong());
			if ((from == r.me.id || s.following(r.me.id, from)) && rec != null && s.visible(rec, r.me)) {
				JsonObject item = a.deepCopy();
				item.add("Entry", s.record(rec));
				list.add(item);
			}
		}
		return Store.pageBefore(list, r.l("last_id"), "Result");
	}

	// -------------------------------------------------------------------- songs and search

	private static List<JsonObject> songs(Store s, String key, int sourceType) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject song : s.songs.values())
			if ((Store.contains(song.get("Name").getAsString(), key) || Store.contains(song.get("A_Name").getAsString(), key))
					&& (sourceType < 0 || song.get("Source_Type").getAsInt() == sourceType))
				out.add(song.deepCopy());
		out.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "Play")).reversed());
		return out;
	}

	/** Songs that have a duet (a master record), each with its master's fields. */
	private static List<JsonObject> duetSongs(Store s, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject rec : s.records.values()) {
			JsonObject song = rec.getAsJsonObject("Song");
			if (!rec.get("Is_Master").getAsBoolean() || rec.get("Security").getAsInt() == 0
					|| !Store.contains(song.get("Name").getAsString(), key))
				continue;
			JsonObject o = song.deepCopy();
			o.addProperty("Has_Duet", 1);
			o.addProperty("semi_record_id", rec.get("ID").getAsLong());
			o.addProperty("semi_recorder_id", rec.get("User_ID").getAsLong());
			o.add("semi_url", rec.get("Record_Url"));
			o.add("semi_effect", rec.get("Edit_Effect"));
			o.add("semi_name", rec.get("Name"));
			out.add(o);
		}
		return out;
	}

	private static List<JsonObject> entities(List<JsonObject> items, int entityType) {
		for (JsonObject o : items)
			o.addProperty("Entity_Type", entityType);
		return items;
	}

	static JsonObject song(Store s, String script, Api.Req r) {
		if (script.equals("LiveStream.php"))
			return r.type == 5 ? Store.page(songs(s, "", -1), r.i("offset"), "List") : Api.unknownType();
		switch (r.type) {
		case 1: {
			JsonObject song = s.songs.get(r.l("s_id"));
			return song == null ? error(4, "This song doesn't exist.") : result(song.deepCopy());
		}
		case 20:
			return Store.page(songs(s, "", -1), r.i("offset"), "List");
		case 31:
			return Store.page(duetSongs(s, ""), r.i("offset"), "List");
		case 30:
			for (long id : r.ids("s_ids"))
				if (s.songs.containsKey(id))
					Store.add(s.songs.get(id), "Play", 1);
			return ok();
		case 2: {
			JsonArray sections = new JsonArray();
			for (JsonElement e : s.seed.getAsJsonArray("song_sections")) {
				JsonObject section = e.getAsJsonObject().deepCopy();
				JsonArray items = new JsonArray();
				for (JsonElement id : section.getAsJsonArray("Item_Ids")) {
					JsonObject item = section.get("Entity_Type").getAsInt() == 3 ? collection(s, id.getAsLong())
							: s.songs.get(id.getAsLong()).deepCopy();
					item.add("Entity_Type", section.get("Entity_Type"));
					items.add(item);
				}
				section.remove("Item_Ids");
				section.add("Entities_Base", items);
				sections.add(section);
			}
			JsonObject o = result(sections);
			o.addProperty("Next", false);
			return o;
		}
		case 5: {
			JsonObject c = collection(s, r.l("collection_id"));
			return c == null ? error(4, "This collection doesn't exist.") : result(c);
		}
		case 3:
		case 4: {
			List<JsonObject> list = new ArrayList<>();
			JsonArray ids = new JsonArray();
			if (r.type == 3) {
				JsonObject c = collection(s, r.l("collection_id"));
				if (c != null)
					ids = c.getAsJsonArray("Song_Ids");
			} else
				for (JsonElement e : s.seed.getAsJsonArray("song_sections"))
					if (e.getAsJsonObject().get("ID").getAsLong() == r.l("section_id") && e.getAsJsonObject().get("Entity_Type").getAsInt() == 0)
						ids = e.getAsJsonObject().getAsJsonArray("Item_Ids");
			for (JsonElement id : ids) {
				JsonObject song = s.songs.get(id.getAsLong());
				if (song != null && Store.contains(song.get("Name").getAsString(), r.s("key")))
					list.add(song.deepCopy());
			}
			JsonObject o = Store.page(entities(list, 0), r.i("offset"), "Result");
			o.addProperty("Entity_Type", 0);
			return o;
		}
		default:
			return Api.unknownType();
		}
	}

	private static JsonObject collection(Store s, long id) {
		for (JsonElement e : s.seed.getAsJsonArray("collections"))
			if (e.getAsJsonObject().get("ID").getAsLong() == id)
				return e.getAsJsonObject().deepCopy();
		return null;
	}

	static JsonObject search(Store s, Api.Req r) {
		String key = r.s("key");
		switch (r.type) {
		case 3:
		case 7: {
			List<JsonObject> list = new ArrayList<>();
			for (Store.User u : s.users.values())
				if (Store.contains(u.info.get("Username").getAsString(), key) && (r.me == null || u.id != r.me.id && !s.blocked(u.id, r.me.id)))
					list.add(s.account(u, false));
			JsonObject o = Store.page(list, r.i("offset"), "List");
			if (r.type == 3)
				o.add("Result", o.get("List").deepCopy());
			return o;
		}
		case 10:
		case 11:
			return Store.page(songs(s, key, r.type == 10 ? 2 : 0), r.i("offset"), "List");
		case 20:
			return Store.page(duetSongs(s, key), r.i("offset"), "List");
		case 21: {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject rec : s.records.values())
				if ((!r.has("user_id") || rec.get("User_ID").getAsLong() == r.l("user_id")) && s.visible(rec, r.me) && Store.contains(rec.get("Name").getAsString(), key))
					list.add(s.record(rec));
			JsonObject o = Store.page(list, r.i("offset"), "Result");
			o.addProperty("Entity_Type", 1);
			return o;
		}
		default:
			return Api.unknownType();
		}
	}
}

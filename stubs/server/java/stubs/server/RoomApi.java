/*
 * Stand-in for the app's backend (see README): live rooms (Room.php), chat groups (ChatGroup.php)
 * and the catalogue lists (List.php, Event.php, Help.php, Fame.php).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.NOT_SIGNED_IN;
import static stubs.server.Store.error;
import static stubs.server.Store.num;
import static stubs.server.Store.ok;

final class RoomApi {
	private RoomApi() {
	}

	private static JsonObject withDiamonds(JsonObject o, Store.User me) {
		o.add("My_Diamonds", me.info.get("Diamonds"));
		return o;
	}

	private static JsonObject result(JsonElement value) {
		JsonObject o = ok();
		o.add("Result", value);
		return o;
	}

	static JsonObject room(Store s, Api.Req r) {
		Store.User me = r.me;
		JsonObject lrcon = s.lrcon();
		JsonObject room = s.rooms.get(r.l("room_id"));
		switch (r.type) {
		case 6:
		case 9:
		case 10:
		case 11:
		case 15:
		case 16:
		case 32:
		case 33:
			return roomList(s, r);
		case 12:
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			if (me != null)
				me.joinedRooms.add(room.get("ID").getAsLong());
			return result(s.room(room));
		case 31:
			return result(Store.seedList(s.seed, "pk_pains"));
		case 40: {
			JsonObject o = ok();
			o.addProperty("Result", room == null ? 0 : 1);
			return o;
		}
		case 44: {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject rec : s.savedRecords.values())
				if (rec.get("Entry_ID").getAsLong() == r.l("room_id") && s.visible(rec, me))
					list.add(s.record(rec));
			return Store.page(list, 0, "Result");
		}
		case 19: {
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			List<JsonObject> mods = new ArrayList<>();
			for (JsonElement id : room.getAsJsonArray("Mod_Ids"))
				if (s.users.containsKey(id.getAsLong()))
					mods.add(s.account(id.getAsLong()));
			return result(Store.array(mods));
		}
		}
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1: {
			if (r.s("name").trim().isEmpty())
				return error(0, "Please give the room a name.");
			JsonObject old = s.roomOf(me.id);
			if (old != null && Store.millis(old.get("Expired_Time").getAsString()) > System.currentTimeMillis())
				return withDiamonds(error(2, "You already have a room."), me);
			int cost = lrcon.get("PayCreateRoom").getAsInt();
			if (num(me.info, "Diamonds") < cost)
				return withDiamonds(error(3, "You don't have enough diamonds."), me);
			if (old != null)
				s.rooms.remove(old.get("ID").getAsLong());
			Store.add(me.info, "Diamonds", -cost);
			JsonObject fields = new JsonObject();
			fields.addProperty("Diamonds_Create", cost);
			fields.addProperty("Diamonds_Renewal", lrcon.get("RenewalRoom").getAsInt());
			fields.addProperty("Password", r.decoded("password"));
			setRoomFields(fields, r);
			JsonObject created = s.createRoom(me.id, fields);
			// the app uploads a new room's cover under the room's id (S3Utils.uploadRoomCover): that is its thumbnail
			if (!created.has("Thumbnail") || created.get("Thumbnail").isJsonNull() || created.get("Thumbnail").getAsString().isEmpty())
				created.addProperty("Thumbnail", s.base + "/" + s.seed.getAsJsonObject("config").get("AS3BuketName").getAsString()
						+ "/cover/liveroom_" + created.get("ID").getAsLong() + ".jpg");
			// the app sets its balance from My_Diamonds, then takes the room's fee itself once the room server opens the room
			// (VTLiveRoom.createRoom): the answer gives the balance the fee is taken from, so both steps end at the one kept here
			JsonObject o = result(s.room(created));
			o.addProperty("My_Diamonds", num(me.info, "Diamonds") + cost);
			return o;
		}
		case 2:
		case 3:
		case 7:
		case 18: {
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			if (room.get("User_ID").getAsLong() != me.id)
				return error(0, "Only the room's owner can do this.");
			if (r.type == 2) {
				s.rooms.remove(room.get("ID").getAsLong());
				return ok();
			}
			if (r.type == 3) {
				if (r.has("name") && r.s("name").trim().isEmpty())
					return error(0, "Please give the room a name.");
				room.addProperty("Password", r.decoded("password"));
				setRoomFields(room, r);
				return result(s.room(room));
			}
			if (r.type == 7) {
				int cost = lrcon.get("RenewalRoom").getAsInt();
				if (num(me.info, "Diamonds") < cost)
					return withDiamonds(error(3, "You don't have enough diamonds."), me);
				Store.add(me.info, "Diamonds", -cost);
				long from = Math.max(System.currentTimeMillis(), Store.millis(room.get("Expired_Time").getAsString()));
				room.addProperty("Expired_Time", Store.time(from + 86400000L * lrcon.get("TimeToCloseRoom").getAsInt()));
				return withDiamonds(result(s.room(room)), me);
			}
			JsonArray mods = new JsonArray();
			for (long id : r.ids("mod_ids"))
				mods.add(id);
			room.add("Mod_Ids", mods);
			for (long id : r.ids("new_ids"))
				if (s.users.containsKey(id))
					s.notify(id, me.id, 42, r.s("room_name"), s.room(room));
			return ok();
		}
		case 4: {
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			long owner = room.get("User_ID").getAsLong();
			boolean free = owner == me.id || room.getAsJsonArray("Mod_Ids").contains(new com.google.gson.JsonPrimitive(me.id));
			int price = free ? 0 : (int) num(room, "Diamonds_Join");
			if (num(me.info, "Diamonds") < price)
				return withDiamonds(error(3, "You don't have enough diamonds."), me);
			Store.add(me.info, "Diamonds", -price);
			Store.add(room, "Diamonds", price);
			Store.add(room, "Count_Joined", 1);
			me.joinedRooms.remove(room.get("ID").getAsLong());
			me.joinedRooms.add(room.get("ID").getAsLong());
			return withDiamonds(ok(), me);
		}
		case 5: {
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			for (long id : r.ids("f_ids"))
				if (s.users.containsKey(id) && !s.blocked(id, me.id))
					s.notify(id, me.id, 40, r.s("room_name"), s.room(room));
			return ok();
		}
		case 8: {
			List<JsonObject> top = sortedRooms(s, "Ex_Point");
			JsonObject o = result(Store.array(top.subList(0, Math.min(5, top.size()))));
			List<JsonObject> notes = new ArrayList<>();
			for (JsonObject a : s.activities)
				if (a.get("To").getAsLong() == me.id)
					notes.add(a);
			o.add("Notifications", Store.array(notes.subList(Math.max(0, notes.size() - 10), notes.size())));
			return o;
		}
		case 17: {
			double lat = r.d("latitude"), lng = r.d("longitude");
			List<JsonObject> near = new ArrayList<>();
			for (Store.User u : s.users.values())
				if (u.id != me.id && u.info.has("Latitude") && !(u.info.has("Location_Off") && u.info.get("Location_Off").getAsBoolean()))
					near.add(s.account(u, false));
			near.sort(Comparator.comparingDouble(
					(JsonObject a) -> Math.hypot(num(a, "Latitude") - lat, num(a, "Longitude") - lng)));
			return Store.page(near, r.i("offset"), "Result");
		}
		case 30: {
			if (room == null)
				return error(4, "This room doesn't exist any more.");
			Store.add(room, "PK_Count", 1);
			Store.User winner = s.users.get(r.l("winner_id"));
			if (winner != null)
				Store.add(winner.info, "PK_Won", 1);
			s.pkBattles.add(r.body.deepCopy());
			JsonObject o = ok();
			o.add("PK_Count", room.get("PK_Count"));
			o.addProperty("PK_Won", winner == null ? 0 : (int) num(winner.info, "PK_Won"));
			return o;
		}
		default:
			return Api.unknownType();
		}
	}

	private static void setRoomFields(JsonObject room, Api.Req r) {
		String[][] keys = { { "name", "Name" }, { "thumbnail", "Thumbnail" }, { "description", "Description" } };
		for (String[] k : keys)
			if (r.has(k[0]))
				room.addProperty(k[1], r.s(k[0]).trim());
		String[][] flags = { { "is_selfie", "Is_Selfie" }, { "is_free_activity", "Is_Free_Activity" }, { "is_check_song", "Is_Check_Song" },
				{ "is_auto_renewal", "Is_Auto_Renewal" }, { "mod_enable", "Mod_Enable" }, { "pk_mode_enable", "PK_Mode_Enable" } };
		for (String[] k : flags)
			room.addProperty(k[1], r.b(k[0]));
		room.addProperty("Song_Reg_Max", r.i("song_reg_max"));
		room.addProperty("Diamonds_Join", Math.max(0, r.i("diamonds_join")));
		Store.add(room, "Thumbnail_Version", 1);
	}

	private static List<JsonObject> sortedRooms(Store s, String key) {
		List<JsonObject> list = new ArrayList<>(s.rooms.values());
		list.sort(Comparator.comparingDouble((JsonObject o) -> num(o, key)).reversed());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list)
			out.add(s.room(o));
		return out;
	}

	/** Room lists: 6 search, 9 hot, 10 popular, 11 recently joined, 15 new, 16 by followed owners, 32 PK, 33 the feed's PK tab (PK rooms, by weekly points). */
	private static JsonObject roomList(Store s, Api.Req r) {
		List<JsonObject> list;
		switch (r.type) {
		case 9:
			list = sortedRooms(s, "Count_Joining");
			break;
		case 10:
			list = sortedRooms(s, "Ex_Point");
			break;
		case 33:
			list = sortedRooms(s, "Ex_Point_Weekly");
			break;
		case 11:
			list = new ArrayList<>();
			if (r.me != null)
				for (long id : r.me.joinedRooms)
					if (s.rooms.containsKey(id))
						list.add(0, s.room(s.rooms.get(id)));
			break;
		default:
			list = sortedRooms(s, "ID");
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject room : list) {
			long owner = room.get("User_ID").getAsLong();
			if (r.me != null && s.blocked(owner, r.me.id))
				continue;
			if (r.type == 6 && !Store.contains(room.get("Name").getAsString(), r.s("key")))
				continue;
			if (r.type == 16 && (r.me == null || !s.following(r.me.id, owner)))
				continue;
			if ((r.type == 32 || r.type == 33) && !(room.has("PK_Mode_Enable") && room.get("PK_Mode_Enable").getAsBoolean()))
				continue;
			out.add(room);
		}
		return Store.page(out, r.i("offset"), "Result");
	}

	// -------------------------------------------------------------------- catalogue lists

	static JsonObject list(Store s, Api.Req r) {
		switch (r.type) {
		case 9:
			return result(Store.seedList(s.seed, "banners"));
		case 10: {
			JsonArray out = new JsonArray();
			for (JsonElement e : Store.seedList(s.seed, "floating"))
				if (e.getAsJsonObject().get("Place_Indexes").getAsString().matches(".*\\b" + r.i("place_index") + "\\b.*"))
					out.add(e);
			return result(out);
		}
		case 15: {
			JsonArray out = new JsonArray();
			for (JsonElement e : Store.seedList(s.seed, "buttons"))
				// button_type asks for a screen's buttons (0 my profile, 1 live room, 2 rooms page); Place_Type is their place on it
				if (e.getAsJsonObject().get("Button_Type").getAsInt() == r.i("button_type"))
					out.add(e);
			return result(out);
		}
		case 16:
			return result(s.seed.getAsJsonObject("app_configs").deepCopy());
		case 20: {
			JsonArray configs = s.seed.getAsJsonObject("levels").getAsJsonArray("DaiGia").deepCopy();
			double donated = r.me == null ? 0 : num(r.me.info, "Diamonds_Donated");
			int vip = 0;
			for (int i = 0; i < configs.size(); i++) {
				configs.get(i).getAsJsonObject().addProperty("VIP", i + 1);
				if (donated >= num(configs.get(i).getAsJsonObject(), "Diamonds"))
					vip = i + 1;
			}
			JsonObject user = new JsonObject();
			user.addProperty("VIP", vip);
			user.addProperty("Diamonds", donated);
			user.addProperty("Diamonds_Prev", vip == 0 ? 0 : num(configs.get(vip - 1).getAsJsonObject(), "Diamonds"));
			user.addProperty("End", "");
			JsonObject res = new JsonObject();
			res.add("Configs", configs);
			res.add("User", user);
			return result(res);
		}
		default:
			return Api.unknownType();
		}
	}

	static JsonObject event(Store s, Api.Req r) {
		if (r.type == 1) {
			JsonObject o = ok();
			o.add("List", Store.array(new ArrayList<>(s.events.values())));
			return o;
		}
		if (r.type == 7) {
			JsonObject e = s.events.get(r.l("e_id"));
			return e == null ? error(4, "This event doesn't exist.") : result(e.deepCopy());
		}
		return Api.unknownType();
	}

	static JsonObject help(Store s, Api.Req r) {
		switch (r.type) {
		case 2: {
			List<JsonObject> helps = new ArrayList<>();
			for (JsonElement e : Store.seedList(s.seed, "helps"))
				helps.add(e.getAsJsonObject());
			return Store.pageBefore(helps, r.l("last_id"), "Result");
		}
		case 3: {
			JsonObject o = result(Store.seedList(s.seed, "hv_properties"));
			o.addProperty("Next", false);
			return o;
		}
		case 4: {
			// one row per property of each membership pack, with the pack's columns
			JsonArray rows = new JsonArray();
			for (JsonElement p : Store.seedList(s.seed, "hv_packages"))
				for (JsonElement prop : s.seed.getAsJsonArray("hv_properties")) {
					JsonObject pack = p.getAsJsonObject();
					if (prop.getAsJsonObject().get("HV_Type").getAsInt() != pack.get("HV_Type").getAsInt())
						continue;
					JsonObject row = prop.getAsJsonObject().deepCopy();
					for (String k : new String[] { "Name", "Diamonds", "Sale_Off", "Origin_Diamonds" })
						row.add(k, pack.get(k));
					rows.add(row);
				}
			return result(rows);
		}
		default:
			return Api.unknownType();
		}
	}

	static JsonObject fame(Store s, Api.Req r) {
		return r.type == 1 ? result(Store.seedList(s.seed, "fames")) : Api.unknownType();
	}

	// -------------------------------------------------------------------- chat groups

	private static JsonObject group(Store s, JsonObject g, long viewer) {
		JsonObject o = g.deepCopy();
		Map<Long, Integer> members = s.groupMembers.get(g.get("ID").getAsLong());
		o.addProperty("Current_Members", members.size());
		o.add("Admin", s.account(g.get("Admin_ID").getAsLong()));
		o.addProperty("Member_Type", members.containsKey(viewer) ? members.get(viewer) : 11);
		return o;
	}

	static JsonObject chatGroup(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		int max = s.seed.getAsJsonObject("config").get("GroupChatMaxMembers").getAsInt();
		if (r.type == 1) {
			if (r.s("name").trim().isEmpty())
				return error(0, "Please give the group a name.");
			JsonObject g = new JsonObject();
			long id = s.nextId();
			g.addProperty("ID", id);
			g.addProperty("Admin_ID", me.id);
			g.addProperty("Max_Members", max);
			g.add("Mod_Ids", new JsonArray());
			g.add("Left_Ids", new JsonArray());
			editGroup(g, r);
			Map<Long, Integer> members = new HashMap<>();
			members.put(me.id, 2);
			s.groups.put(id, g);
			s.groupMembers.put(id, members);
			invite(s, g, me, r.ids("m_ids"));
			JsonObject o = result(group(s, g, me.id));
			o.addProperty("ID", id);
			return o;
		}
		if (r.type == 7) {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject g : s.groups.values())
				if (s.groupMembers.get(g.get("ID").getAsLong()).containsKey(me.id))
					mine.add(group(s, g, me.id));
			return Store.page(mine, r.i("offset"), "Result");
		}
		JsonObject g = s.groups.get(r.l("id"));
		if (g == null)
			return error(4, "This group doesn't exist any more.");
		long id = g.get("ID").getAsLong();
		Map<Long, Integer> members = s.groupMembers.get(id);
		Integer role = members.get(me.id);
		if (role == null)
			return error(0, "You are not a member of this group.");
		switch (r.type) {
		case 2:
			if (role < 1)
				return error(0, "You are not allowed to do this.");
			editGroup(g, r);
			return result(group(s, g, me.id));
		case 3:
			if (role != 2)
				return error(0, "You are not allowed to do this.");
			s.groups.remove(id);
			s.groupMembers.remove(id);
			return ok();
		case 4:
			if (role < 1 && !g.get("Is_Free_Invite").getAsBoolean())
				return error(0, "You are not allowed to do this.");
			if (members.size() + r.ids("u_ids").size() > max)
				return error(0, "This group is full.");
			invite(s, g, me, r.ids("u_ids"));
			return ok();
		case 5: {
			members.remove(me.id);
			if (r.b("prevent_adding_again"))
				g.getAsJsonArray("Left_Ids").add(me.id);
			if (members.isEmpty()) {
				s.groups.remove(id);
				s.groupMembers.remove(id);
			} else if (role == 2) {
				long next = members.keySet().iterator().next();
				members.put(next, 2);
				g.addProperty("Admin_ID", next);
			}
			return ok();
		}
		case 6: {
			if (role != 2)
				return error(0, "You are not allowed to do this.");
			long member = r.l("user_id");
			if (!members.containsKey(member) || member == me.id)
				return error(4, "You are not a member of this group.");
			int type = r.i("member_type");
			if (type == 11)
				members.remove(member);
			else members.put(member, type == 1 ? 1 : 0);
			JsonArray mods = new JsonArray();
			for (Map.Entry<Long, Integer> m : members.entrySet())
				if (m.getValue() == 1)
					mods.add(m.getKey());
			g.add("Mod_Ids", mods);
			return ok();
		}
		case 8: {
			List<JsonObject> list = new ArrayList<>();
			for (Map.Entry<Long, Integer> m : members.entrySet()) {
				JsonObject a = s.account(m.getKey());
				a.addProperty("Member_Type", m.getValue());
				list.add(a);
			}
			return Store.page(list, r.i("offset"), "Result");
		}
		case 9:
			return result(group(s, g, me.id));
		default:
			return Api.unknownType();
		}
	}

	private static void editGroup(JsonObject g, Api.Req r) {
		g.addProperty("Name", r.s("name").trim());
		g.addProperty("Thumbnail", r.s("thumbnail"));
		Store.add(g, "Thumbnail_Version", 1);
		g.addProperty("Type", r.i("g_type"));
		g.addProperty("Is_Free_Invite", r.b("is_free_invite"));
	}

	private static void invite(Store s, JsonObject g, Store.User me, List<Long> ids) {
		Map<Long, Integer> members = s.groupMembers.get(g.get("ID").getAsLong());
		for (long id : ids)
			if (s.users.containsKey(id) && !members.containsKey(id) && !s.blocked(id, me.id)
					&& !g.getAsJsonArray("Left_Ids").contains(new com.google.gson.JsonPrimitive(id))) {
				members.put(id, 0);
				s.notify(id, me.id, 95, g.get("Name").getAsString(), g.deepCopy());
			}
	}
}

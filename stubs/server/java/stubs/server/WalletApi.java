/*
 * Stand-in for the app's backend (see README): gifts (Present.php), balances, rewards, owned items
 * and membership (Asset.php), effects (Effect.php), paid messages (SpecialMessage.php,
 * MessageCMH.php). Prices come from the server's own catalogues, never from the request; a
 * purchase with real money is never granted, since no store receipt can be verified here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubs.server.Api.NOT_SIGNED_IN;
import static stubs.server.Store.add;
import static stubs.server.Store.error;
import static stubs.server.Store.num;
import static stubs.server.Store.ok;

final class WalletApi {
	private static final Random random = new Random();
	/** Membership property types, as User.php 110 numbers them, and the account keys they fill. */
	private static final String[] PROPERTY_KEYS = { "", "HV_Flying_Messages", "HV_Funny_Effects", "HV_CMH_Messages", "HV_Save_Livestream",
			"HV_Push_Turns_In_Room" };

	private WalletApi() {
	}

	private static JsonObject result(JsonElement value) {
		JsonObject o = ok();
		o.add("Result", value);
		return o;
	}

	private static JsonObject balance(JsonObject o, Store.User me) {
		o.add("My_Diamonds", me.info.get("Diamonds"));
		o.add("My_Beans", me.info.get("Beans"));
		return o;
	}

	private static JsonObject notEnough(Store.User me) {
		return balance(error(3, "You don't have enough diamonds."), me);
	}

	/** A gift as the app's donation reads it: the present with its amount and time. */
	private static JsonObject donation(Store s, long presentId, int amount, String time) {
		JsonObject d = s.presents.get(presentId).deepCopy();
		d.addProperty("Amount", amount);
		d.addProperty("Created_Time", time);
		return d;
	}

	private static JsonObject entry(Store s, int entryType, long id) {
		JsonObject e = entryType == 3 ? s.rooms.get(id) : entryType == 2 ? null : s.recordsOf(entryType == 4 ? 2 : 1).get(id);
		if (entryType == 2)
			return s.account(id);
		return e == null ? null : entryType == 3 ? s.room(e) : s.record(e);
	}

	private static boolean use(Store.User me, long presentId) {
		Integer have = me.items.get(presentId);
		if (have == null || have < 1)
			return false;
		me.items.put(presentId, have - 1);
		return true;
	}

	// -------------------------------------------------------------------- Present.php

	static JsonObject present(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1:
		case 100: {
			List<JsonObject> store = new ArrayList<>(), all = new ArrayList<>();
			for (JsonObject p : s.presents.values()) {
				all.add(p.deepCopy());
				if (p.get("In_Store").getAsBoolean())
					store.add(p.deepCopy());
			}
			JsonObject o = ok();
			o.add("List", Store.array(store));
			o.add("All", Store.array(all));
			o.add("Sections", Store.seedList(s.seed, "present_sections"));
			return o;
		}
		case 2:
			return donate(s, me, r);
		case 10: {
			// each fan with its own sums given to me, under the keys the top fans rows read
			Map<Long, double[]> totals = new LinkedHashMap<>();
			for (JsonObject d : s.donations)
				if (d.get("To").getAsLong() == me.id) {
					double[] t = totals.computeIfAbsent(d.get("From").getAsLong(), k -> new double[3]);
					t[0] += num(d, "Diamonds");
					t[1] += num(d, "Beans");
					t[2] += num(d, "Point");
				}
			List<Map.Entry<Long, double[]>> fans = new ArrayList<>(totals.entrySet());
			fans.sort(Comparator.comparingDouble((Map.Entry<Long, double[]> t) -> t.getValue()[2]).reversed());
			List<JsonObject> list = new ArrayList<>();
			for (Map.Entry<Long, double[]> t : fans) {
				JsonObject a = s.account(t.getKey());
				a.addProperty("Diamonds_Donated_Me", (long) t.getValue()[0]);
				a.addProperty("Beans_Donated_Me", (long) t.getValue()[1]);
				list.add(a);
			}
			return Store.page(list, r.i("offset"), "List");
		}
		case 13:
		case 14: {
			List<JsonObject> list = new ArrayList<>();
			for (int i = s.donations.size() - 1; i >= 0; i--) {
				JsonObject d = s.donations.get(i);
				boolean received = d.get("To").getAsLong() == me.id, sent = d.get("From").getAsLong() == me.id;
				if (r.type == 13 ? received : sent)
					list.add(donater(s, d, r.type == 13 ? "From" : "To"));
			}
			return Store.page(list, r.i("offset"), "List");
		}
		case 17: {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject h : s.luckyHistory)
				if (h.get("User_ID").getAsLong() == me.id)
					list.add(0, h);
			return Store.page(list, r.i("offset"), "Result");
		}
		case 11:
		case 12: {
			int type = r.i("entry_type");
			long id = r.l("entry_id");
			Map<Long, JsonObject> byUser = new LinkedHashMap<>();
			List<JsonObject> recent = new ArrayList<>();
			long points = 0;
			for (int i = s.donations.size() - 1; i >= 0; i--) {
				JsonObject d = s.donations.get(i);
				if (d.get("Entry_Type").getAsInt() != type || d.get("Entry_ID").getAsLong() != id)
					continue;
				points += (long) num(d, "Point");
				JsonObject gift = donation(s, d.get("Present_ID").getAsLong(), d.get("Amount").getAsInt(), d.get("Created_Time").getAsString());
				gift.add("User", s.account(d.get("From").getAsLong()));
				recent.add(gift);
				JsonObject donater = byUser.get(d.get("From").getAsLong());
				if (donater == null) {
					donater = donater(s, d, "From");
					donater.add("Donations", new JsonArray());
					donater.addProperty("Diamonds", 0);
					byUser.put(d.get("From").getAsLong(), donater);
				}
				donater.getAsJsonArray("Donations").add(gift.deepCopy());
				add(donater, "Diamonds", num(d, "Diamonds"));
			}
			JsonObject o;
			if (r.type == 11) {
				List<JsonObject> top = new ArrayList<>(byUser.values());
				top.sort(Comparator.comparingDouble((JsonObject a) -> num(a, "Diamonds")).reversed());
				o = Store.page(top, r.i("offset"), "List");
			} else {
				o = Store.page(recent, 0, "List");
				JsonObject bal = new JsonObject();
				bal.add("Diamonds", me.info.get("Diamonds"));
				bal.add("Beans", me.info.get("Beans"));
				o.add("Balance", bal);
			}
			o.addProperty("Points", points);
			return o;
		}
		case 20:
		case 22:
		case 23: {
			JsonObject p = s.presents.get(r.l("present_id"));
			int needed = r.type == 20 ? 7 : r.type == 22 ? 8 : 9;
			if (p == null || p.get("Type").getAsInt() != needed)
				return error(4, "This gift doesn't exist.");
			JsonObject room = s.roomOf(me.id);
			if (r.type != 22 && room == null)
				return error(4, "This room doesn't exist any more.");
			if (!use(me, p.get("ID").getAsLong()))
				return error(3, "You don't have enough of this item.");
			long until = System.currentTimeMillis() + 3600000L * (24 * (long) num(p, "Buff_Days") + (long) num(p, "Buff_Hours"));
			JsonObject o;
			if (r.type == 22) {
				me.info.addProperty("Factor_Exps", num(p, "Buff_Factor"));
				me.info.addProperty("Factor_Expire", Store.time(until));
				o = result(s.account(me, true));
			} else {
				String key = r.type == 20 ? "Factor_Exps" : "Buff_Exps";
				room.addProperty(key, num(p, "Buff_Factor"));
				room.addProperty(r.type == 20 ? "Factor_Exps_Expire" : "Buff_Exps_Expire", Store.time(until));
				o = result(s.room(room));
			}
			o.addProperty("Amount", me.items.get(p.get("ID").getAsLong()));
			o.add("My_Diamonds", me.info.get("Diamonds"));
			return o;
		}
		default:
			return Api.unknownType();
		}
	}

	private static JsonObject donater(Store s, JsonObject d, String who) {
		JsonObject o = new JsonObject();
		o.add("User", s.account(d.get(who).getAsLong()));
		o.add("Donation", donation(s, d.get("Present_ID").getAsLong(), d.get("Amount").getAsInt(), d.get("Created_Time").getAsString()));
		o.add("Entry_Type", d.get("Entry_Type"));
		JsonObject entry = entry(s, d.get("Entry_Type").getAsInt(), d.get("Entry_ID").getAsLong());
		if (entry != null)
			o.add("Entry", entry);
		return o;
	}

	/** A gift: paid in diamonds (or beans) at the catalogue's price; the receiver owns it after. */
	private static JsonObject donate(Store s, Store.User me, Api.Req r) {
		JsonObject p = s.presents.get(r.l("present_id"));
		int amount = r.i("amount");
		Store.User to = s.users.get(r.l("receiver_id"));
		if (p == null || amount < 1)
			return error(4, "This gift doesn't exist.");
		if (to == null || to.id == me.id)
			return error(4, "This user doesn't exist.");
		if (s.blocked(to.id, me.id))
			return error(0, "You can't reach this user: one of you has blocked the other.");
		int entryType = r.i("entry_type");
		long entryId = r.l("entry_id");
		JsonObject entry = entryType == 3 ? s.rooms.get(entryId) : entryType == 0 || entryType == 4 ? s.recordsOf(entryType == 4 ? 2 : 1).get(entryId) : null;
		if ((entryType == 0 || entryType == 3 || entryType == 4) && entry == null)
			return error(4, "What this message is about doesn't exist any more.");
		double diamonds = Store.price(p, me) * amount;
		int beans = (int) num(p, "Beans") * amount;
		if (num(me.info, "Diamonds") < diamonds || num(me.info, "Beans") < beans)
			return notEnough(me);
		int point = (int) num(p, "Point") * amount;
		add(me.info, "Diamonds", -diamonds);
		add(me.info, "Beans", -beans);
		add(me.info, "Diamonds_Donated", diamonds);
		add(me.info, "Beans_Donated", beans);
		add(to.info, "Point_Received", point);
		// the receiver's gift points, as a record's or a room's Ex_Point counts the gifts it got
		for (String k : new String[] { "Ex_Point", "Ex_Point_Weekly", "Ex_Point_Monthly" })
			add(to.info, k, point);
		add(to.info, "Diamonds_Donated_Me", diamonds);
		add(to.info, "Beans_Donated_Me", beans);
		to.items.merge(p.get("ID").getAsLong(), amount, Integer::sum);
		JsonObject d = new JsonObject();
		d.addProperty("ID", s.nextId());
		d.addProperty("From", me.id);
		d.addProperty("To", to.id);
		d.add("Present_ID", p.get("ID"));
		d.addProperty("Amount", amount);
		d.addProperty("Diamonds", diamonds);
		d.addProperty("Beans", beans);
		d.addProperty("Point", point);
		d.addProperty("Entry_Type", entryType);
		d.addProperty("Entry_ID", entryId);
		d.addProperty("Created_Time", Store.now());
		s.donations.add(d);
		JsonObject gift = donation(s, p.get("ID").getAsLong(), amount, Store.now());
		s.notify(to.id, me.id, 1001, p.get("Name").getAsString(), gift).addProperty("Entry_Type", 2);
		JsonObject o = balance(ok(), me);
		o.add("My_Diamonds_Donated", me.info.get("Diamonds_Donated"));
		if (entry != null) {
			add(entry, "Ex_Point", point);
			o.add("Ex_Point", entry.get("Ex_Point"));
		}
		if (entryType == 3) {
			add(entry, "Ex_Point_Weekly", point);
			add(entry, "Diamonds", diamonds);
			add(entry, "Beans", beans);
			o.add("Diamonds", entry.get("Diamonds"));
			o.add("Beans", entry.get("Beans"));
		}
		return o;
	}

	// -------------------------------------------------------------------- Asset.php

	static JsonObject asset(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 17:
			// a Play receipt can't be verified here: nothing is granted
			return balance(error(0, "The store's receipt could not be verified, so nothing was bought."), me);
		case 1: {
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonObject> e : s.rewards.entrySet())
				if (e.getKey().startsWith(me.id + ":") && e.getKey().endsWith(":" + Store.today()))
					list.add(e.getValue().deepCopy());
			JsonObject o = ok();
			o.add("List", list);
			o.add("Free_Post_Card", me.info.get("Free_Post_Card"));
			return o;
		}
		case 2:
			return reward(s, me, r);
		case 6: {
			Store.User other = s.users.get(r.l("u_id_2"));
			if (other == null)
				return error(4, "This user doesn't exist.");
			s.reward(other, r.i("act_type_2"), 1);
			return ok();
		}
		case 111: {
			JsonArray list = new JsonArray();
			for (Map.Entry<Long, Integer> item : me.items.entrySet())
				if (item.getValue() > 0 && s.presents.containsKey(item.getKey()))
					list.add(donation(s, item.getKey(), item.getValue(), Store.now()));
			JsonObject o = ok();
			o.add("List", list);
			return o;
		}
		case 12: {
			JsonObject p = s.presents.get(r.l("present_id"));
			int amount = r.i("amount");
			Integer have = p == null ? null : me.items.get(p.get("ID").getAsLong());
			if (p == null || !p.get("Is_Allow_Ex").getAsBoolean() || amount < 1)
				return error(0, "This item can't be exchanged.");
			if (have == null || have < amount)
				return error(3, "You don't have enough of this item.");
			me.items.put(p.get("ID").getAsLong(), have - amount);
			int beans = (int) num(p, "Ex_Beans") * amount;
			double diamonds = num(p, "Ex_Diamonds") * amount;
			add(me.info, "Beans", beans);
			add(me.info, "Diamonds", diamonds);
			JsonObject o = balance(ok(), me);
			o.addProperty("Beans", beans);
			o.addProperty("Diamonds", diamonds);
			return o;
		}
		case 101:
			return lucky(s, me, s.presents.get(r.l("present_id")));
		case 102: {
			JsonObject p = s.presents.get(r.l("present_id"));
			if (p == null || !p.has("Grants"))
				return error(4, "This gift doesn't exist.");
			if (!use(me, p.get("ID").getAsLong()))
				return error(3, "You don't have enough of this item.");
			for (Map.Entry<String, JsonElement> g : p.getAsJsonObject("Grants").entrySet())
				add(me.info, g.getKey(), g.getValue().getAsDouble());
			return result(s.account(me, true));
		}
		case 30:
			return membership(s, me, r);
		case 4: {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject a : s.activities)
				if (a.get("To").getAsLong() == me.id && a.get("Activity_Type").getAsInt() == 1001)
					list.add(a);
			return Store.pageBefore(list, r.l("last_id"), "List");
		}
		case 60: {
			Integer have = me.items.get(r.l("present_id"));
			if (have == null || have < 1)
				return error(4, "This gift doesn't exist.");
			return result(donation(s, r.l("present_id"), have, Store.now()));
		}
		default:
			return Api.unknownType();
		}
	}

	/**
	 * An activity's reward, by the server's table (the request's per-once and max figures are not
	 * trusted). A gift's reward (with present_id) is given once per gift, scaled by its diamonds;
	 * the daily roll-up (1000) once a day.
	 */
	private static JsonObject reward(Store s, Store.User me, Api.Req r) {
		int act = r.i("act_type");
		if (s.rewardRule(act) == null)
			return error(4, "This activity has no reward.");
		double units = 1;
		if (r.has("present_id")) {
			JsonObject gift = null;
			for (JsonObject d : s.donations)
				if (d.get("From").getAsLong() == me.id && d.get("Present_ID").getAsLong() == r.l("present_id") && !d.has("Rewarded"))
					gift = d;
			if (gift == null)
				return error(0, "There is no gift of yours to reward.");
			gift.addProperty("Rewarded", true);
			units = num(gift, "Diamonds");
		}
		JsonObject today = s.rewardToday(me.id, act);
		if (act == 1000 && today.has("Rewarded_Time"))
			return error(2, "Today's check-in reward has already been given.");
		double exps = num(me.info, "Exps"), beans = num(me.info, "Beans"), diamonds = num(me.info, "Diamonds");
		boolean granted = r.b("is_ignore_reward") || s.reward(me, act, units);
		Store.User other = s.users.get(r.l("u_id_2"));
		if (other != null && other.id != me.id)
			s.reward(other, r.i("act_type_2"), r.has("present_id") ? units : 1);
		if (!granted)
			return balance(error(2, "You have reached today's limit for this reward."), me);
		JsonObject o = balance(ok(), me);
		o.add("Exps", today.get("Exps"));
		o.add("Beans", today.get("Beans"));
		o.add("My_Exps", me.info.get("Exps"));
		if (act == 1000) {
			o.addProperty("Exps_Add", num(me.info, "Exps") - exps);
			o.addProperty("Beans_Add", num(me.info, "Beans") - beans);
			o.addProperty("Diamonds_Add", num(me.info, "Diamonds") - diamonds);
			o.addProperty("Bonus_Sang", 0);
			o.addProperty("Factor_Beans", 1);
		}
		return o;
	}

	/** A lucky present opened: one of its items drawn by their percents, and given. */
	private static JsonObject lucky(Store s, Store.User me, JsonObject p) {
		if (p == null || !p.has("Lucky_Items"))
			return error(4, "This gift doesn't exist.");
		if (!use(me, p.get("ID").getAsLong()))
			return error(3, "You don't have enough of this item.");
		JsonArray items = p.getAsJsonObject("Lucky_Items").getAsJsonArray("Items");
		double roll = random.nextDouble() * 100, sum = 0;
		JsonObject won = items.get(items.size() - 1).getAsJsonObject();
		for (JsonElement e : items) {
			sum += num(e.getAsJsonObject(), "Percent");
			if (roll < sum) {
				won = e.getAsJsonObject();
				break;
			}
		}
		int type = won.get("Type").getAsInt();
		double amount = num(won, "Amount");
		if (type == 0)
			add(me.info, "Diamonds", amount);
		else if (type == 1)
			add(me.info, "Exps", amount);
		else if (type == 4)
			add(me.info, "Beans", amount);
		else if (type == 3)
			me.items.merge(won.get("Present_ID").getAsLong(), (int) amount, Integer::sum);
		JsonObject h = new JsonObject();
		h.addProperty("ID", s.nextId());
		h.addProperty("User_ID", me.id);
		h.add("Present_ID", p.get("ID"));
		h.add("Lucky_Item", won.deepCopy());
		h.addProperty("Created_Time", Store.now());
		s.luckyHistory.add(h);
		JsonObject o = result(won.deepCopy());
		o.add("My_Info", s.account(me, true));
		return o;
	}

	/**
	 * Membership: a pack bought with diamonds (type = the pack's HV_Type) at the pack's price,
	 * for 30 days, filling the pack's property quotas. Store subscriptions (types 10-14) would
	 * need a verified receipt: refused. is_subscript false stops the renewal.
	 */
	private static JsonObject membership(Store s, Store.User me, Api.Req r) {
		int type = r.i("subscript_type");
		if (!r.b("is_subscript")) {
			me.info.addProperty("Is_Subscripted", false);
			return result(s.account(me, true));
		}
		if (type >= 10 && type <= 14)
			return error(0, "The store's receipt could not be verified, so nothing was bought.");
		JsonObject pack = null;
		for (JsonElement e : s.seed.getAsJsonArray("hv_packages"))
			if (e.getAsJsonObject().get("HV_Type").getAsInt() == type)
				pack = e.getAsJsonObject();
		if (pack == null)
			return error(4, "This pack doesn't exist.");
		double cost = num(pack, "Diamonds");
		if (num(me.info, "Diamonds") < cost)
			return notEnough(me);
		add(me.info, "Diamonds", -cost);
		long from = Math.max(System.currentTimeMillis(), Store.millis(me.info.get("Subscripted_Expire").getAsString()));
		me.info.addProperty("Is_Subscripted", true);
		me.info.addProperty("Subscripted_Type", type);
		me.info.addProperty("Subscripted_Diamonds", cost);
		me.info.addProperty("Subscripted_Time", Store.now());
		me.info.addProperty("Subscripted_Expire", Store.time(from + 30 * 86400000L));
		for (JsonElement e : s.seed.getAsJsonArray("hv_properties")) {
			JsonObject prop = e.getAsJsonObject();
			int kind = prop.get("Property_Type").getAsInt();
			if (prop.get("HV_Type").getAsInt() == type && kind > 0 && kind < PROPERTY_KEYS.length)
				me.info.addProperty(PROPERTY_KEYS[kind], prop.get("Value").getAsInt());
		}
		return result(s.account(me, true));
	}

	// -------------------------------------------------------------------- Effect.php

	private static double effectPrice(JsonObject effect, int subscriptType) {
		return num(effect, subscriptType == 3 ? "Diamonds_Y" : subscriptType == 2 ? "Diamonds_M" : "Diamonds_W");
	}

	private static JsonObject subscription(Store s, JsonObject sub) {
		JsonObject o = sub.deepCopy();
		o.add("Effect", s.effects.get(sub.get("Effect_ID").getAsLong()).deepCopy());
		return o;
	}

	static JsonObject effect(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1:
			return result(Store.array(new ArrayList<>(s.effects.values())));
		case 4: {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject sub : s.effectSubs.values())
				if (sub.get("User_ID").getAsLong() == me.id)
					list.add(subscription(s, sub));
			return result(Store.array(list));
		}
		case 2: {
			JsonObject effect = s.effects.get(r.l("effect_id"));
			int type = r.i("subscript_type");
			if (effect == null)
				return error(4, "This effect doesn't exist.");
			if (num(effect, "Level") > s.level(me) || num(effect, "HV_Level") > s.membership(me))
				return error(0, "Your level or membership is too low for this effect.");
			double cost = effectPrice(effect, type);
			if (num(me.info, "Diamonds") < cost)
				return notEnough(me);
			add(me.info, "Diamonds", -cost);
			JsonObject sub = null;
			for (JsonObject x : s.effectSubs.values())
				if (x.get("User_ID").getAsLong() == me.id && x.get("Effect_ID").getAsLong() == effect.get("ID").getAsLong())
					sub = x;
			if (sub == null) {
				sub = new JsonObject();
				sub.addProperty("ID", s.nextId());
				sub.addProperty("User_ID", me.id);
				sub.add("Effect_ID", effect.get("ID"));
				sub.addProperty("Is_Default", false);
				sub.addProperty("Expired_Time", Store.now());
				s.effectSubs.put(sub.get("ID").getAsLong(), sub);
			}
			extend(sub, type, cost, r.b("is_auto_renewal"));
			return balance(ok(), me);
		}
		case 5: {
			JsonObject sub = s.effectSubs.get(r.l("subscripted_id"));
			if (sub == null || sub.get("User_ID").getAsLong() != me.id)
				return error(4, "You don't own this effect.");
			sub.addProperty("Is_Auto_Renewal", r.b("is_auto_renewal"));
			int type = r.i("subscripted_type");
			if (type != 0) {
				double cost = effectPrice(s.effects.get(sub.get("Effect_ID").getAsLong()), type);
				if (num(me.info, "Diamonds") < cost)
					return notEnough(me);
				add(me.info, "Diamonds", -cost);
				extend(sub, type, cost, r.b("is_auto_renewal"));
			}
			return balance(ok(), me);
		}
		case 3: {
			JsonObject effect = s.effects.get(r.l("effect_id"));
			if (effect == null)
				return error(4, "This effect doesn't exist.");
			boolean free = effectPrice(effect, 1) + effectPrice(effect, 2) + effectPrice(effect, 3) == 0;
			boolean owned = false;
			for (JsonObject x : s.effectSubs.values())
				if (x.get("User_ID").getAsLong() == me.id && x.get("Effect_ID").getAsLong() == effect.get("ID").getAsLong()
						&& Store.millis(x.get("Expired_Time").getAsString()) > System.currentTimeMillis())
					owned = true;
			if (!free && !owned)
				return error(0, "You haven't bought this effect yet.");
			int type = effect.get("Type").getAsInt();
			String[] keys = { "Effect_ID_Avatar", "Effect_ID_Join", "Effect_ID_Thumbnail", "Effect_ID_Background", "Effect_ID_Selfie", "Effect_ID_VIP" };
			if (type < 0 || type >= keys.length)
				return error(0, "This kind of effect can't be used here.");
			JsonObject target = me.info;
			if (type >= 2 && type <= 4) {
				target = s.rooms.get(r.l("object_id"));
				if (target == null || target.get("User_ID").getAsLong() != me.id)
					return error(4, "This room doesn't exist any more.");
			}
			target.add(keys[type], effect.get("ID"));
			return ok();
		}
		default:
			return Api.unknownType();
		}
	}

	private static void extend(JsonObject sub, int type, double cost, boolean autoRenewal) {
		long days = type == 3 ? 365 : type == 2 ? 30 : 7;
		long from = Math.max(System.currentTimeMillis(), Store.millis(sub.get("Expired_Time").getAsString()));
		sub.addProperty("Expired_Time", Store.time(from + days * 86400000L));
		sub.addProperty("Subscripted_Type", type);
		sub.addProperty("Subscripted_Diamonds", cost);
		sub.addProperty("Is_Auto_Renewal", autoRenewal);
		sub.addProperty("State", 1);
	}

	// -------------------------------------------------------------------- paid messages

	static JsonObject specialMessage(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		if (r.type == 1) {
			JsonObject effect = s.effects.get(r.l("effect_id"));
			Store.User to = s.users.get(r.l("receiver_id"));
			if (effect == null)
				return error(4, "This effect doesn't exist.");
			if (to == null || s.blocked(to.id, me.id))
				return error(4, "This user doesn't exist.");
			double cost = num(effect, "Diamonds_W");
			if (num(me.info, "Diamonds") < cost)
				return notEnough(me);
			add(me.info, "Diamonds", -cost);
			JsonObject m = new JsonObject();
			m.addProperty("ID", s.nextId());
			m.add("Effect", effect.deepCopy());
			m.add("Sender", s.account(me, false));
			m.add("Receiver", s.account(to, false));
			m.addProperty("Message", r.s("message"));
			m.addProperty("Is_Anonymous", r.b("is_anonymous"));
			m.addProperty("Is_Seen", false);
			m.addProperty("Created_Time", Store.now());
			s.specialMessages.put(m.get("ID").getAsLong(), m);
			return balance(ok(), me);
		}
		if (r.type == 2) {
			JsonObject m = s.specialMessages.get(r.l("m_id"));
			if (m == null || m.getAsJsonObject("Receiver").get("ID").getAsLong() != me.id)
				return error(4, "This message doesn't exist any more.");
			m.addProperty("Reply_Message", r.s("reply_message"));
			m.addProperty("Replied_Time", Store.now());
			m.addProperty("Is_Seen", true);
			return balance(ok(), me);
		}
		return Api.unknownType();
	}

	/** Today's time slots for messages on screen that have not ended, from the seed's hours, with their fill. */
	private static List<JsonObject> timeSlots(Store s) {
		List<JsonObject> out = new ArrayList<>();
		String now = Store.now(), today = now.substring(0, 10);
		for (JsonElement e : s.seed.getAsJsonArray("cmh_timeslots")) {
			JsonObject slot = e.getAsJsonObject().deepCopy();
			slot.addProperty("Time_Start", today + String.format(" %02d:00:00", slot.get("Start_Hour").getAsInt()));
			slot.addProperty("Time_End", today + String.format(" %02d:59:59", slot.get("End_Hour").getAsInt() - 1));
			if (slot.get("Time_End").getAsString().compareTo(now) < 0)
				continue;
			// a slot's messages are processed (approved or refunded) as it starts
			slot.add("Process_Time", slot.get("Time_Start"));
			// the app shows waiting (state 0) plus approved (state 1) messages against the slot's maximum
			int waiting = 0, approved = 0;
			for (JsonObject m : s.cmhMessages.values())
				if (m.getAsJsonObject("Time_Slot").get("ID").getAsLong() == slot.get("ID").getAsLong()
						&& m.get("Created_Time").getAsString().startsWith(today)) {
					int state = m.get("State").getAsInt();
					waiting += state == 0 ? 1 : 0;
					approved += state == 1 ? 1 : 0;
				}
			slot.addProperty("Current_Messages", waiting);
			slot.addProperty("Approved_Messages", approved);
			out.add(slot);
		}
		return out;
	}

	static JsonObject messageCMH(Store s, Api.Req r) {
		Store.User me = r.me;
		if (me == null)
			return NOT_SIGNED_IN;
		switch (r.type) {
		case 1:
			return result(Store.array(timeSlots(s)));
		case 2: {
			if (r.s("message").trim().isEmpty())
				return error(0, "Please write a message first.");
			List<JsonObject> chosen = new ArrayList<>();
			List<Long> ids = r.ids("time_slots");
			List<JsonObject> offered = timeSlots(s);
			for (long id : ids)
				for (JsonObject slot : offered)
					if (slot.get("ID").getAsLong() == id)
						chosen.add(slot);
			// a slot no longer offered has ended: nothing is bought
			if (chosen.size() < ids.size())
				return error(0, "A time slot you chose has ended. Please choose another one.");
			if (chosen.isEmpty())
				return error(0, "Please choose at least one time slot.");
			double cost = 0;
			int frees = (int) num(me.info, "CMH_Frees"), hv = s.membership(me) > 0 ? (int) num(me.info, "HV_CMH_Messages") : 0;
			for (JsonObject slot : chosen) {
				if (num(slot, "Current_Messages") + num(slot, "Approved_Messages") >= num(slot, "Max_Messages"))
					return error(92, "This time slot is full. Please choose another one.");
				if (frees > 0)
					frees--;
				else if (hv > 0)
					hv--;
				else cost += num(slot, "Diamonds");
			}
			if (num(me.info, "Diamonds") < cost)
				return notEnough(me);
			add(me.info, "Diamonds", -cost);
			me.info.addProperty("CMH_Frees", frees);
			if (s.membership(me) > 0)
				me.info.addProperty("HV_CMH_Messages", hv);
			for (JsonObject slot : chosen) {
				JsonObject m = new JsonObject();
				m.addProperty("ID", s.nextId());
				m.addProperty("User_ID", me.id);
				m.addProperty("Entry_Type", r.i("entry_type"));
				JsonObject entry = entry(s, r.i("entry_type"), r.l("entry_id"));
				if (entry != null)
					m.add("Entry", entry);
				m.addProperty("Message", r.s("message"));
				m.addProperty("Tint_Color", r.s("tint_color"));
				m.addProperty("Background_Path", r.s("bg_path"));
				m.addProperty("Background_SV", r.s("bg_sv"));
				m.add("Time_Slot", slot);
				m.add("Diamonds", slot.get("Diamonds"));
				m.addProperty("State", 1);
				m.addProperty("Viewers", 0);
				m.addProperty("Created_Time", Store.now());
				m.addProperty("Processed_Time", Store.now());
				for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("cmh_showing").entrySet())
					m.add(e.getKey(), e.getValue());
				s.cmhMessages.put(m.get("ID").getAsLong(), m);
			}
			JsonObject o = balance(ok(), me);
			o.add("CMH_Frees", me.info.get("CMH_Frees"));
			o.add("HV_CMH_Messages", me.info.get("HV_CMH_Messages"));
			return o;
		}
		case 4:
		case 5: {
			List<JsonObject> list = new ArrayList<>();
			String now = Store.now();
			for (JsonObject m : s.cmhMessages.values()) {
				JsonObject slot = m.getAsJsonObject("Time_Slot");
				boolean current = m.get("Created_Time").getAsString().startsWith(Store.today())
						&& slot.get("Time_Start").getAsString().compareTo(now) <= 0 && slot.get("Time_End").getAsString().compareTo(now) >= 0;
				if (r.type == 4 ? m.get("User_ID").getAsLong() == me.id : current) {
					JsonObject o = m.deepCopy();
					o.add("User", s.account(m.get("User_ID").getAsLong()));
					o.addProperty("Is_Finished", slot.get("Time_End").getAsString().compareTo(now) < 0 ? 1 : 0);
					list.add(0, o);
				}
			}
			return r.type == 4 ? Store.page(list, r.i("offset"), "Result") : result(Store.array(list));
		}
		case 6: {
			JsonObject m = s.cmhMessages.get(r.l("cmh_id"));
			if (m == null)
				return error(4, "This message doesn't exist any more.");
			add(m, "Viewers", 1);
			return ok();
		}
		default:
			return Api.unknownType();
		}
	}
}

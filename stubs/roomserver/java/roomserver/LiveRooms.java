// Stand-in for the live-room server's state (part of the test-classpath RoomServer): sessions, rooms,
// their members, moderator, MC and turn queue. Each client command gets its answer from that state
// and the pushes it causes go to the room's members, with the keys the app reads. An answer of
// {result:false, error_code, error_msg} is an error.
package roomserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LiveRooms {
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final List<RoomServer.Session> loggedIn = new ArrayList<>();
    private final List<String> sessionIds = new ArrayList<>();
    private int nextTurn;
    private int nextStream;
    /** How long a duel's result shows before its penalty stage. */
    private static final long RESULT_MS = 3000;
    /** How long a duel's singers have to answer its ready dialog (the app's own gives them 10 s). */
    private static final long READY_MS = 20000;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "roomserver-clock");
        t.setDaemon(true);
        return t;
    });

    static final class Room {
        final long id;
        long ownerId;
        Map<String, Object> info = new LinkedHashMap<>();
        final Map<RoomServer.Session, Map<String, Object>> members = new LinkedHashMap<>();
        final List<Map<String, Object>> approved = new ArrayList<>();
        final List<Map<String, Object>> requesting = new ArrayList<>();
        final Map<String, Object[]> pendingMc = new LinkedHashMap<>();
        final Map<String, Object> pushTurnInfos = new LinkedHashMap<>();
        Map<String, Object> moderator;
        /** Moderators the owner removed (master_kick_mod): not made moderator again while they stay in the room. */
        final Set<Long> unmodded = new HashSet<>();
        Map<String, Object> mc;
        String mcStream;
        boolean mcSelfie;
        boolean mcLive;
        String head;

        Room(long id) {
            this.id = id;
        }
    }

    synchronized Map<String, Object> handle(RoomServer.Session s, String method, Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        Room room = rooms.get(id(p.get("ID")));
        long me = s.account == null ? 0 : id(s.account.get("ID"));
        switch (method) {
            case "handshake": {
                String sid = str(p.get("session_id"));
                boolean known = sid != null && sessionIds.contains(sid);
                if (!known) {
                    sid = UUID.randomUUID().toString();
                    sessionIds.add(sid);
                }
                r.put("result", known);
                r.put("session_id", sid);
                r.put("server_version", "1.0");
                return r;
            }
            case "login": {
                long uid = id(p.get("ID"));
                String device = str(p.get("DeviceUID"));
                for (RoomServer.Session other : loggedIn) {
                    if (other != s && id(other.account.get("ID")) == uid && device != null && !device.equals(other.deviceUid)) {
                        return error(11, "This account is logged in on another device");
                    }
                }
                p.remove("session_id");
                p.remove("DeviceUID");
                s.account = p;
                s.deviceUid = device;
                if (!loggedIn.contains(s)) loggedIn.add(s);
                r.put("result", true);
                return r;
            }
            case "ping":
                r.put("time", p.get("time"));
                r.put("s_time", (double) System.currentTimeMillis());
                return r;
        }
        if (s.account == null) return error(1, "Not logged in");
        switch (method) {
            case "can_join_room":
                r.put("result", true);
                r.put("error_code", room == null ? 0 : full(room) ? 10 : masterAbsent(room, me) ? 9 : 0);
                return r;
            case "room_create": {
                Map<String, Object> info = map(p.get("Room"));
                long rid = id(info.get("ID"));
                Room existing = rooms.get(rid);
                if (rid <= 0) return error(4, "Room has no ID");
                if (existing != null && existing.ownerId != 0 && existing.ownerId != me) return error(5, "Room belongs to another user");
                room = existing != null ? existing : new Room(rid);
                room.info = info;
                room.ownerId = me;
                rooms.put(rid, room);
                moderate(room);
                return r;
            }
            case "user_join": {
                if (room == null) {
                    room = new Room(id(p.get("ID")));
                    rooms.put(room.id, room);
                }
                Map<String, Object> info = map(p.get("Room"));
                if (!info.isEmpty()) {
                    room.info = info;
                    room.ownerId = id(map(info.get("User")).get("ID"));
                    if (room.ownerId == 0) room.ownerId = me;
                }
                if (!room.members.containsKey(s) && full(room)) return error(10, "Room is full");
                leave(s, false);
                Map<String, Object> user = map(p.get("User"));
                if (user.isEmpty()) user = s.account;
                room.members.put(s, user);
                s.roomId = room.id;
                pushOthers(room, s, "user_join", one("User", user));
                moderate(room);
                r.put("Users_Joined", new ArrayList<Object>(room.members.values()));
                r.put("Turns_Approved", new ArrayList<Object>(room.approved));
                r.put("master_in_room", room.ownerId != 0 && present(room, room.ownerId));
                if (room.moderator != null) r.put("current_mod_info", room.moderator);
                r.put("Room_Infos", room.pushTurnInfos);
                return r;
            }
        }
        if (room == null || !room.members.containsKey(s)) return error(4, "Not in this room");
        boolean boss = me == room.ownerId || (room.moderator != null && id(room.moderator.get("ID")) == me);
        switch (method) {
            case "user_leave":
                leave(s, true);
                return r;
            case "room_delete":
                if (me != room.ownerId) return error(3, "Only the owner can delete the room");
                pushOthers(room, s, "room_delete", new LinkedHashMap<String, Object>());
                for (RoomServer.Session m : room.members.keySet()) m.roomId = null;
                rooms.remove(room.id);
                return r;
            case "save_settings":
                if (!boss) return error(3, "Only the owner can change the room");
                room.info.putAll(p);
                pushOthers(room, s, "save_settings", p);
                moderate(room);
                return r;
            case "kick_user": {
                if (!boss) return error(3, "Only the owner can kick");
                long target = id(map(p.get("User")).get("ID"));
                pushAll(room, "kick_user", one("User", p.get("User")));
                for (RoomServer.Session m : new ArrayList<>(room.members.keySet())) {
                    if (id(room.members.get(m).get("ID")) == target) leave(m, true);
                }
                return r;
            }
            case "master_kick_mod":
                if (me != room.ownerId) return error(3, "Only the owner can remove the moderator");
                if (room.moderator != null) room.unmodded.add(id(room.moderator.get("ID")));
                moderate(room);
                return r;
            case "send_comment":
            case "send_gift":
            case "update_room_points":
                if (method.equals("update_room_points")) room.info.putAll(p);
                if (method.equals("send_gift")) pkPoints(room, p);
                pushOthers(room, s, method, p);
                return r;
            case "update_user_points": {
                Map<String, Object> q = new LinkedHashMap<>(p);
                q.put("ID", p.get("peer_user_id"));
                pushOthers(room, s, method, q);
                return r;
            }
            case "has_new_fan":
            case "save_livestream":
                return r;
            case "turn_register":
                return register(s, room, p, me, boss);
            case "turn_approve":
                return approve(room, p, me, boss);
            case "turn_remove": {
                Map<String, Object> turn = take(room, str(p.get("Turn_ID")));
                if (turn == null) return error(8, "No such turn");
                if (!boss && id(map(turn.get("User")).get("ID")) != me) return error(3, "Not your turn");
                Map<String, Object> q = one("Turn", turn);
                q.put("remove_user", (double) me);
                pushAll(room, "turn_remove", q);
                turnsChanged(room);
                return r;
            }
            case "turn_move": {
                if (!boss) return error(3, "Only the owner can move turns");
                Map<String, Object> turn = find(room.approved, str(p.get("Turn_ID")));
                if (turn == null) return error(8, "No such turn");
                room.approved.remove(turn);
                room.approved.add(Math.max(0, Math.min(room.approved.size(), (int) id(p.get("To_Index")))), turn);
                turnsChanged(room);
                return r;
            }
            case "using_high_priority": {
                Map<String, Object> turn = find(room.approved, str(p.get("Turn_ID")));
                if (turn == null) return error(8, "No such turn");
                room.approved.remove(turn);
                room.approved.add(Math.min(1, room.approved.size()), turn);
                turn.put("Is_Set_Priority", true);
                turnsChanged(room);
                return r;
            }
            case "turn_ended": {
                if (pkSung(room, p)) return r;
                Map<String, Object> turn = take(room, str(p.get("Turn_ID")));
                if (turn == null) return error(8, "No such turn");
                Map<String, Object> q = one("Turn", turn);
                q.put("end_reason", p.get("end_reason"));
                pushAll(room, "turn_ended", q);
                turnsChanged(room);
                return r;
            }
            case "ready_for_pk": {
                // a duel singer answers the ready dialog (state 1); the singing starts once both are ready, a 'not ready' ends the duel unanswered
                List<Map<String, Object>> duel = duel(room);
                int side = duel == null || id(duel.get(0).get("pk_turn_state")) != 1 ? -1 : singer(duel, me);
                if (side < 0) return error(8, "No PK waits for this singer");
                boolean ready = bool(p.get("Is_Accept"));
                Map<String, Object> main = duel.get(0);
                main.put(side == 0 ? "master_agree" : "slave_agree", ready ? 1.0 : -1.0);
                Map<String, Object> q = one("User", s.account);
                q.put("Is_Accept", ready);
                pushAll(room, "ready_for_pk", q);
                if (!ready) endPk(room, main, 7);
                else if (id(main.get("master_agree")) == 1 && id(main.get("slave_agree")) == 1) prepareSinging(room, main, 2);
                return r;
            }
            case "has_mc_broadcasting":
                if (room.mc == null || !room.mcLive) return error(301, "No MC is broadcasting");
                r.put("User", room.mc);
                r.put("broadcast_url", s.url(room.mcStream));
                r.put("Is_Selfie", room.mcSelfie);
                return r;
            case "register_mc": {
                if (room.mc != null) return error(302, "This room has an MC already");
                String stream = "mc" + (++nextStream);
                boolean selfie = bool(p.get("Is_Selfie"));
                r.put("stream_id", stream);
                r.put("Is_Accept", boss);
                if (boss) {
                    setMc(room, s.account, stream, selfie);
                    return r;
                }
                room.pendingMc.put(stream, new Object[]{s, selfie});
                Map<String, Object> q = one("User", s.account);
                q.put("stream_id", stream);
                q.put("Is_Selfie", selfie);
                pushBosses(room, "register_mc", q);
                return r;
            }
            case "approve_mc": {
                if (!boss) return error(3, "Only the owner can approve an MC");
                Object[] pending = room.pendingMc.remove(str(p.get("stream_id")));
                if (room.mc != null || pending == null || !room.members.containsKey(pending[0])) return error(302, "The MC is busy or left");
                room.pendingMc.clear();
                Map<String, Object> user = room.members.get(pending[0]);
                setMc(room, user, str(p.get("stream_id")), (Boolean) pending[1]);
                Map<String, Object> q = one("User", user);
                q.put("stream_id", room.mcStream);
                q.put("Is_Selfie", room.mcSelfie);
                pushAll(room, "approve_mc", q);
                return r;
            }
            case "kick_current_mc":
            case "stop_broadcast_mc":
                if (room.mc == null) return error(301, "No MC");
                if (method.equals("kick_current_mc") ? !boss : id(room.mc.get("ID")) != me && !boss) return error(3, "Not allowed");
                stopMc(room, s);
                return r;
        }
        return error(404, "Unknown command " + method);
    }

    private Map<String, Object> register(RoomServer.Session s, Room room, Map<String, Object> p, long me, boolean boss) {
        if (masterAbsent(room, me)) return error(9, "The room owner is not in the room");
        int type = (int) id(p.get("live_turn_type"));
        Map<String, Object> turn = new LinkedHashMap<>();
        String turnId = "t" + (++nextTurn);
        turn.put("ID", turnId);
        turn.put("User", s.account);
        turn.put("Song", map(p.get("Song")));
        turn.put("Is_Selfie", bool(p.get("Is_Selfie")));
        turn.put("Is_Set_Priority", false);
        turn.put("live_turn_type", (double) type);
        turn.put("created_time", (double) (System.currentTimeMillis() / 1000));
        turn.put("expire_time", 300.0);
        turn.put("auto_approve", bool(p.get("auto_approve")));
        if (p.containsKey("penalty")) turn.put("penalty", p.get("penalty"));
        turn.put("is_playing", false);
        turn.put("playing_url", s.url(turnId));
        Map<String, Object> r = new LinkedHashMap<>();
        if (type == 3) {
            Map<String, Object> main = find(room.approved, str(p.get("Turn_ID")));
            if (main == null) return error(8, "The PK turn is gone");
            if (bool(main.get("pk_ready"))) return error(13, "The PK turn has its opponent");
            turn.put("master_pk_turn_id", main.get("ID"));
            boolean auto = bool(main.get("auto_approve"));
            // a challenger waits in the PK turn's accepted_pk until the turn's owner takes one (at once when the turn approves its own)
            acceptedPk(main).add(turn);
            if (auto) pair(main, turn);
            else {
                Map<String, Object> q = one("Turn", turn);
                q.put("PK_Turn_ID", main.get("ID"));
                pushAll(room, "has_accept_turn", q);
            }
            turnsChanged(room);
            r.put("Is_Accept", auto);
            r.put("Turn", turn);
            return r;
        }
        boolean nobodyToAsk = !present(room, room.ownerId) && (room.moderator == null || !present(room, id(room.moderator.get("ID"))));
        boolean auto = boss || nobodyToAsk;
        r.put("Is_Accept", auto);
        r.put("Turn", turn);
        if (auto) {
            room.approved.add(turn);
            turnsChanged(room);
        } else {
            room.requesting.add(turn);
            pushBosses(room, "turn_register", turn);
        }
        return r;
    }

    private Map<String, Object> approve(Room room, Map<String, Object> p, long me, boolean boss) {
        boolean accept = bool(p.get("Is_Accept"));
        if ((int) id(p.get("live_turn_type")) == 3) {
            // the owner of the PK turn (PK_Turn_ID) answers one challenger (Turn_ID)
            Map<String, Object> main = find(room.approved, str(p.get("PK_Turn_ID")));
            Map<String, Object> pk = main == null || bool(main.get("pk_ready")) ? null : find(acceptedPk(main), str(p.get("Turn_ID")));
            if (pk == null) return error(8, "The PK turn is gone");
            if (id(map(main.get("User")).get("ID")) != me) return error(3, "Only the owner of the PK turn can answer");
            if (accept) pair(main, pk);
            else acceptedPk(main).remove(pk);
            Map<String, Object> q = one("Turn", pk);
            q.put("Turn_ID", pk.get("ID"));
            q.put("Is_Accept", accept);
            pushUser(room, id(map(pk.get("User")).get("ID")), "turn_approve", q);
            turnsChanged(room);
            return new LinkedHashMap<>();
        }
        if (!boss) return error(3, "Only the owner can approve turns");
        String turnId = str(map(p.get("Turn")).get("ID"));
        Map<String, Object> turn = find(room.requesting, turnId);
        if (turn == null) return error(8, "No such turn request");
        room.requesting.remove(turn);
        if (accept) room.approved.add(turn);
        Map<String, Object> q = one("Turn", turn);
        q.put("Turn_ID", turnId);
        q.put("Is_Accept", accept);
        pushAll(room, "turn_approve", q);
        if (accept) turnsChanged(room);
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> acceptedPk(Map<String, Object> main) {
        if (!(main.get("accepted_pk") instanceof List)) main.put("accepted_pk", new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) main.get("accepted_pk");
    }

    /** The challenger becomes the PK turn's opponent: the only one left in accepted_pk, the pair ready (pk_ready), the penalty at stake for both. */
    private static void pair(Map<String, Object> main, Map<String, Object> pk) {
        acceptedPk(main).clear();
        acceptedPk(main).add(pk);
        main.put("pk_ready", true);
        pk.put("penalty", main.get("penalty"));
    }

    /** The duel at the head of the queue (a paired PK turn and its opponent), or null. */
    private List<Map<String, Object>> duel(Room room) {
        Map<String, Object> head = room.approved.isEmpty() ? null : room.approved.get(0);
        if (head == null || !bool(head.get("pk_ready")) || acceptedPk(head).isEmpty()) return null;
        return Arrays.asList(head, acceptedPk(head).get(0));
    }

    /** A gift to one of the duel's singers adds its points times the quantity to that side. */
    private void pkPoints(Room room, Map<String, Object> p) {
        List<Map<String, Object>> duel = duel(room);
        if (duel == null) return;
        for (Map<String, Object> side : duel) {
            if (id(map(side.get("User")).get("ID")) != id(map(p.get("peer_user")).get("ID"))) continue;
            side.put("pk_total_points", (double) (id(side.get("pk_total_points")) + id(map(p.get("Present")).get("Point")) * id(p.get("Quantity"))));
            Map<String, Object> q = one("Turn", duel.get(0));
            q.put("Turn_ID", side.get("ID"));
            pushAll(room, "did_update_pk_points", q);
        }
    }

    /** The duel side (0 the PK turn's owner, 1 the opponent) that user sings, or -1. */
    private static int singer(List<Map<String, Object>> duel, long uid) {
        for (int i = 0; i < 2; i++) if (id(map(duel.get(i).get("User")).get("ID")) == uid) return i;
        return -1;
    }

    /** A singer's part begins (state 2 the owner's, 4 the opponent's): that singer's app goes to its singing screen and publishes. */
    private void prepareSinging(Room room, Map<String, Object> main, int state) {
        main.put("pk_turn_state", (double) state);
        pushAll(room, "user_prepare_singing", one("Turn", main));
    }

    /** The singer whose part it is (state 2-3 the owner, 4-5 the opponent) is done: the opponent's part follows, or after both everyone is told the singing is over (state 6). */
    private boolean pkSung(Room room, Map<String, Object> p) {
        List<Map<String, Object>> duel = duel(room);
        Map<String, Object> turn = duel == null ? null : find(duel, str(p.get("Turn_ID")));
        if (turn == null) return false;
        Map<String, Object> main = duel.get(0);
        long state = id(main.get("pk_turn_state"));
        if (turn == main ? state != 2 && state != 3 : state != 4 && state != 5) return true;
        turn.put("is_playing", false);
        Map<String, Object> q = one("Turn", turn);
        q.put("end_reason", p.get("end_reason"));
        pushAll(room, "turn_ended", q);
        if (turn == main) {
            prepareSinging(room, main, 4);
            return true;
        }
        main.put("pk_turn_state", 6.0);
        pushAll(room, "pk_sing_finished", one("Turn", main));
        later(RESULT_MS, room, main, 6, () -> penalty(room, main));
        return true;
    }

    /** After the result, the penalty stage (state 7) lasts the penalty's Duration in seconds; then the duel ends. */
    private void penalty(Room room, Map<String, Object> main) {
        main.put("pk_turn_state", 7.0);
        pushAll(room, "prepare_penalty", one("Turn", main));
        later(id(map(main.get("penalty")).get("Duration")) * 1000, room, main, 7, () -> endPk(room, main, 0));
    }

    /** The duel ends (state 8; reason 7: a singer did not answer the ready dialog) and leaves the queue. */
    private void endPk(Room room, Map<String, Object> main, int reason) {
        main.put("pk_turn_state", 8.0);
        Map<String, Object> q = one("Turn", main);
        q.put("end_reason", (double) reason);
        pushAll(room, "did_end_pk", q);
        room.approved.remove(main);
        turnsChanged(room);
    }

    /** Runs the step after ms if the duel is still at the head of its room's queue in that state. */
    private void later(long ms, Room room, Map<String, Object> main, int state, Runnable step) {
        clock.schedule(() -> {
            synchronized (LiveRooms.this) {
                if (rooms.get(room.id) == room && !room.approved.isEmpty() && room.approved.get(0) == main && id(main.get("pk_turn_state")) == state) step.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    /** A stream starts: the turn or MC it belongs to is now live. */
    synchronized void published(RoomServer.Session publisher, String name) {
        for (Room room : rooms.values()) {
            List<Map<String, Object>> duel = duel(room);
            Map<String, Object> singing = duel == null ? null : find(duel, name);
            long state = singing == null ? 0 : id(duel.get(0).get("pk_turn_state"));
            if (state == 7) {
                // a duel singer's selfie camera during the penalty stage
                pushAll(room, "did_start_penalty", one("Turn", singing));
                continue;
            }
            if (state == 2 && singing == duel.get(0) || state == 4 && singing == duel.get(1)) {
                // the singer whose part it is goes live (state 3 or 5)
                duel.get(0).put("pk_turn_state", state + 1.0);
                singing.put("is_playing", true);
                turnsChanged(room);
                pushAll(room, "turn_started", one("Turn", singing));
                continue;
            }
            Map<String, Object> turn = find(room.approved, name);
            if (turn != null) {
                turn.put("is_playing", true);
                pushAll(room, "turn_started", one("Turn", turn));
            }
            if (name.equals(room.mcStream) && !room.mcLive) {
                room.mcLive = true;
                pushAll(room, "has_mc_broadcasting", mcInfo(room, publisher, true));
            }
        }
    }

    synchronized void disconnected(RoomServer.Session s) {
        loggedIn.remove(s);
        leave(s, true);
        if (s.published != null) {
            for (Room room : rooms.values()) {
                if (s.published.equals(room.mcStream)) stopMc(room, s);
            }
        }
    }

    private void leave(RoomServer.Session s, boolean tell) {
        Room room = s.roomId == null ? null : rooms.get(s.roomId);
        s.roomId = null;
        if (room == null) return;
        Map<String, Object> user = room.members.remove(s);
        if (user == null) return;
        long uid = id(user.get("ID"));
        if (tell) pushAll(room, "user_leave", one("User", user));
        for (Iterator<Map<String, Object>> it = room.requesting.iterator(); it.hasNext(); ) {
            if (id(map(it.next().get("User")).get("ID")) == uid) it.remove();
        }
        if (room.mc != null && id(room.mc.get("ID")) == uid && !present(room, uid)) stopMc(room, s);
        if (!present(room, uid)) room.unmodded.remove(uid);
        moderate(room);
    }

    /**
     * The room's moderator: while the room's moderation is on (Mod_Enable), a member saved in its Mod_Ids, the one in place
     * as long as it stays, else the first to have joined. A change goes to every member as moderator_changed with the new
     * moderator's User, or with no User when there is none (the app then clears its moderator).
     */
    private void moderate(Room room) {
        Set<Long> ids = new HashSet<>();
        Object saved = room.info.get("Mod_Ids");
        // the app sends the list as a JSON text ("[12,34]"); a list is read too
        for (Object o : saved instanceof List ? (List<?>) saved : Arrays.asList(String.valueOf(saved).replaceAll("[\\[\\]\" ]", "").split(",")))
            if (id(o) > 0) ids.add(id(o));
        long before = room.moderator == null ? 0 : id(room.moderator.get("ID"));
        Map<String, Object> next = null;
        for (Map<String, Object> u : room.members.values()) {
            long uid = id(u.get("ID"));
            if (!bool(room.info.get("Mod_Enable")) || !ids.contains(uid) || room.unmodded.contains(uid)) continue;
            if (next == null || uid == before) next = u;
        }
        if (before == (next == null ? 0 : id(next.get("ID")))) return;
        room.moderator = next;
        pushAll(room, "moderator_changed", next == null ? new LinkedHashMap<String, Object>() : one("User", next));
    }

    private void setMc(Room room, Map<String, Object> user, String stream, boolean selfie) {
        room.mc = user;
        room.mcStream = stream;
        room.mcSelfie = selfie;
        room.mcLive = false;
    }

    private void stopMc(Room room, RoomServer.Session s) {
        if (room.mc == null) return;
        Map<String, Object> info = mcInfo(room, s, false);
        room.mc = null;
        room.mcStream = null;
        room.mcLive = false;
        pushAll(room, "has_mc_broadcasting", info);
    }

    private Map<String, Object> mcInfo(Room room, RoomServer.Session s, boolean live) {
        Map<String, Object> q = one("User", room.mc);
        q.put("broadcast_url", s.url(room.mcStream));
        q.put("Is_Selfie", room.mcSelfie);
        q.put("broadcast_state", live);
        return q;
    }

    /** The whole queue goes to everyone; a new head of the queue is told to begin, or, a paired PK turn, both its singers get the ready dialog (state 1). */
    private void turnsChanged(Room room) {
        List<Map<String, Object>> duel = duel(room);
        Map<String, Object> prepare = duel != null && id(duel.get(0).get("pk_turn_state")) == 0 ? duel.get(0) : null;
        if (prepare != null) prepare.put("pk_turn_state", 1.0);
        pushAll(room, "turns_updated", one("Turns_Approved", new ArrayList<Object>(room.approved)));
        String head = room.approved.isEmpty() ? null : str(room.approved.get(0).get("ID"));
        if (head != null && !head.equals(room.head) && id(room.approved.get(0).get("live_turn_type")) != 2) {
            pushUser(room, id(map(room.approved.get(0).get("User")).get("ID")), "begin_your_turn", one("Turn_ID", head));
        }
        room.head = head;
        if (prepare == null) return;
        pushAll(room, "prepare_for_pk", one("Turn", prepare));
        later(READY_MS, room, prepare, 1, () -> {
            // a singer who never answered (the owner's side first) ends the duel unanswered
            prepare.put(id(prepare.get("master_agree")) != 1 ? "master_agree" : "slave_agree", -1.0);
            endPk(room, prepare, 7);
        });
    }

    private Map<String, Object> take(Room room, String turnId) {
        Map<String, Object> turn = find(room.approved, turnId);
        if (turn != null) room.approved.remove(turn);
        else if ((turn = find(room.requesting, turnId)) != null) room.requesting.remove(turn);
        return turn;
    }

    private static Map<String, Object> find(List<Map<String, Object>> turns, String turnId) {
        for (Map<String, Object> t : turns) if (turnId != null && turnId.equals(str(t.get("ID")))) return t;
        return null;
    }

    private boolean full(Room room) {
        long max = id(room.info.get("MaxUser"));
        return max > 0 && room.members.size() >= max;
    }

    private boolean masterAbsent(Room room, long me) {
        return room.ownerId != 0 && room.ownerId != me && !present(room, room.ownerId);
    }

    private static boolean present(Room room, long uid) {
        for (Map<String, Object> u : room.members.values()) if (id(u.get("ID")) == uid) return true;
        return false;
    }

    private void pushAll(Room room, String method, Map<String, Object> params) {
        for (RoomServer.Session m : room.members.keySet()) m.push(method, params);
    }

    private void pushOthers(Room room, RoomServer.Session s, String method, Map<String, Object> params) {
        for (RoomServer.Session m : room.members.keySet()) if (m != s) m.push(method, params);
    }

    private void pushUser(Room room, long uid, String method, Map<String, Object> params) {
        for (Map.Entry<RoomServer.Session, Map<String, Object>> m : room.members.entrySet()) {
            if (id(m.getValue().get("ID")) == uid) m.getKey().push(method, params);
        }
    }

    private void pushBosses(Room room, String method, Map<String, Object> params) {
        for (Map.Entry<RoomServer.Session, Map<String, Object>> m : room.members.entrySet()) {
            long uid = id(m.getValue().get("ID"));
            if (uid == room.ownerId || (room.moderator != null && uid == id(room.moderator.get("ID")))) m.getKey().push(method, params);
        }
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", false);
        r.put("error_code", (double) code);
        r.put("error_msg", message);
        return r;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, value);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Collections.<String, Object>emptyMap();
    }

    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? null : o.toString();
    }

    private static long id(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return id(o) != 0 || "true".equalsIgnoreCase(String.valueOf(o));
    }
}

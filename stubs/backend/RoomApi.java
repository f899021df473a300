// Stand-in for the app's HTTP API server (not available): its rooms, media, live quiz, gifts and games.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import impb.Impb;

import static backend.HttpApi.Body;
import static backend.HttpApi.Fail;
import static backend.HttpApi.Req;
import static backend.HttpApi.bool;
import static backend.HttpApi.json;
import static backend.HttpApi.list;
import static backend.HttpApi.m;
import static backend.HttpApi.num;
import static backend.HttpApi.str;

/**
 * Rooms live in State.rooms (room_info) and State.roomMedia (room_media_info), their members in State.roomMembers,
 * so the IM side seats and relays with the same data. Joining, leaving and changes tell the room over IM.
 */
class RoomApi {
    static final int SEATS = 6;
    static final int MAX_MEMBERS = 100;

    private final HttpApi api;
    private final State state;
    private int nextRoomId = 1;
    private int nextImageId = 1000;
    /** The video catalogue: id -> {id, media_type, name, cover_img, mark, url}. */
    private final Map<Integer, Map<String, Object>> videos = new LinkedHashMap<>();
    /** The gift catalogue (GiftBean). */
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    /** room id -> its quiz. */
    private final Map<Integer, Quiz> quizzes = new HashMap<>();

    RoomApi(HttpApi api) {
        this.api = api;
        this.state = api.state;
        api.on("GET room/category/v2", false, r -> m("category_list", list(cat("hot", "热门", false),
                cat("chat", "聊天", true), cat("music", "音乐", true), cat("game", "游戏", true)), "homepage_tag", "room"));
        api.on("GET room/v2", true, this::roomList);
        api.on("POST room/v2", true, this::createRoom);
        api.on("PATCH room/v2", true, this::patchRoom);
        api.on("GET user/studio", true, r -> room(studio(r.uid)));
        api.on("POST user/studio", true, r -> join(r.uid, studio(r.uid)));
        api.on("POST room/member", true, r -> join(r.uid, r.i("room_id")));
        api.on("DELETE room/member", true, r -> leave(r.uid, r.i("room_id")));
        api.on("GET room/member", true, this::audience);
        api.on("POST user/chating_room", true, this::followInto);
        api.on("GET media", true, this::videoList);
        api.on("GET media/room", true, this::watchingSame);
        api.on("POST room/media", true, this::addMedia);
        api.on("DELETE room/media", true, this::deleteMedia);
        api.on("GET auth/tencstream", true, r -> m("PushRtmp", "rtmp://" + Backend.HOST + "/live/room_" + r.i("room_id")
                + "?txSecret=" + api.token(), "PullRtmp", "rtmp://" + Backend.HOST + "/live/room_" + r.i("room_id")));
        api.on("POST hq/begin", true, this::hqBegin);
        api.on("POST hq/next", true, this::hqNext);
        api.on("POST hq/answer", true, this::hqAnswer);
        api.on("POST hq/end", true, this::hqEnd);
        api.on("GET gifts", true, r -> {
            Body body = new Body(0, "ok", gifts);
            body.sign = "gifts-1";
            return body;
        });
        api.on("POST user/gifts", true, this::sendGift);
        api.on("GET user/account_summary", true, r -> account(r.uid));
        api.on("GET game", true, this::games);
        seed();
    }

    private static Map<String, Object> cat(String type, String name, boolean selectable) {
        return m("cate_type", type, "name", name, "selectable", selectable, "subcategory", list());
    }

    // ---------------------------------------------------------------- rooms

    private Impb.MsgRoomInfo.Builder newRoom(long creator, long master, String name, int type, boolean studio,
            String category) {
        int id = nextRoomId++;
        Impb.MsgRoomInfo.Builder b = Impb.MsgRoomInfo.newBuilder().setRoomId(id).setRoomType(type).setName(name)
                .setChannelId("room_" + id).setCreator(creator).setMaster(master).setIsStudio(studio).setChatBoardStatus(1)
                .setCategory(category).setCoverImg(api.file("img/room_" + id + ".png")).setCoverUrl(api.file("img/room_" + id + ".png"));
        for (int i = 0; i < SEATS; i++) {
            b.addSeats(Impb.MsgRoomInfo.RoomSeatInfo.newBuilder());
        }
        state.rooms.put(id, b);
        state.roomMembers.put(id, new HashSet<>());
        state.roomMedia.put(id, Impb.MsgRoomMediaInfo.newBuilder().setRoomId(id).setMediaId(-1));
        return b;
    }

    private Impb.MsgRoomInfo.Builder builder(int roomId) {
        Impb.MsgRoomInfo.Builder b = state.rooms.get(roomId);
        if (b == null) {
            throw new Fail(480, "room destroyed");
        }
        return b;
    }

    private Set<Long> members(int roomId) {
        return state.roomMembers.computeIfAbsent(roomId, k -> new HashSet<>());
    }

    /** The room with its members (the master first) and audience count brought up to date. */
    private Impb.MsgRoomInfo info(int roomId) {
        Impb.MsgRoomInfo.Builder b = builder(roomId);
        List<Long> ordered = new ArrayList<>(members(roomId));
        ordered.sort((a, c) -> a == b.getMaster() ? -1 : c == b.getMaster() ? 1 : Long.compare(a, c));
        return b.clearMembers().addAllMembers(ordered).setCurrentAudienceNum(ordered.size()).build();
    }

    /** {room_info, room_media_info} of a room, as the room endpoints answer. */
    Map<String, Object> room(int roomId) {
        return m("room_info", json(info(roomId)), "room_media_info", json(state.roomMedia.get(roomId).build()));
    }

    private boolean isMaster(long uid, Impb.MsgRoomInfo.Builder b) {
        return uid == b.getMaster() || uid == b.getCreator();
    }

    private List<Object> page(List<?> all, int offset, int limit) {
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, offset); i < all.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** GET room/v2: rooms of a category ("all" = every room, "hot" = fullest first), with banners and the games. */
    private Object roomList(Req r) {
        String cate = r.q("cate_type") == null ? "all" : r.q("cate_type");
        List<Integer> ids = new ArrayList<>();
        for (Impb.MsgRoomInfo.Builder b : state.rooms.values()) {
            if (cate.equals("all") || cate.equals("hot") || cate.equals(b.getCategory())) {
                ids.add(b.getRoomId());
            }
        }
        if (cate.equals("hot")) {
            ids.sort((a, b) -> members(b).size() - members(a).size());
        }
        List<Object> list = new ArrayList<>();
        for (Object id : page(ids, r.i("offset"), r.i("limit"))) {
            list.add(room((Integer) id));
        }
        return m("room_list", list,
                "banner", list(m("type", 0, "image", api.file("img/banner_1.png"), "entity", m("room_id", 1, "link", "")),
                        m("type", 1, "image", api.file("img/banner_2.png"), "entity", m("room_id", 0, "link", api.base + "h5/about"))),
                "interactive_game", interactiveGame());
    }

    /**
     * POST room/v2: {room_info:{room_type, is_studio}, room_media_info:{media_id}}. A studio room is the user's own (one
     * each); another room is entered by its creator at once, showing the video media_id if one is given.
     */
    private Object createRoom(Req r) {
        JsonObject b = r.json();
        JsonObject info = b.has("room_info") ? b.getAsJsonObject("room_info") : new JsonObject();
        JsonObject media = b.has("room_media_info") ? b.getAsJsonObject("room_media_info") : new JsonObject();
        State.User u = api.user(r.uid);
        if (bool(info, "is_studio", false)) {
            Integer own = ownStudio(r.uid);
            return room(own != null ? own
                    : newRoom(r.uid, r.uid, u.nick + "的工作室", num(info, "room_type", 0), true, "chat").getRoomId());
        }
        int id = newRoom(r.uid, r.uid, u.nick + "的房间", num(info, "room_type", 0), false, "chat").getRoomId();
        if (num(media, "media_id", 0) > 0) {
            showVideo(id, num(media, "media_id", 0));
        }
        return join(r.uid, id);
    }

    private Integer ownStudio(long uid) {
        for (Impb.MsgRoomInfo.Builder b : state.rooms.values()) {
            if (b.getIsStudio() && b.getCreator() == uid) {
                return b.getRoomId();
            }
        }
        return null;
    }

    /** The user's studio room; HTTP 486 while there is none. */
    private int studio(long uid) {
        Integer id = ownStudio(uid);
        if (id == null) {
            throw new Fail(486, "no studio room yet");
        }
        return id;
    }

    /** PATCH room/v2 (master only): locked, chat_board_status, seats, name, broadcaster_ticket_num, category. */
    private Object patchRoom(Req r) {
        int id = r.i("room_id");
        Impb.MsgRoomInfo.Builder room = builder(id);
        if (!isMaster(r.uid, room)) {
            throw new Fail(403, "only the master changes the room");
        }
        JsonObject b = r.json();
        room.setLocked(bool(b, "locked", room.getLocked()));
        room.setChatBoardStatus(num(b, "chat_board_status", room.getChatBoardStatus()));
        room.setName(str(b, "name", room.getName()));
        room.setBroadcasterTicketNum(num(b, "broadcaster_ticket_num", room.getBroadcasterTicketNum()));
        room.setCategory(str(b, "category", room.getCategory()));
        if (b.has("seats") && b.get("seats").isJsonArray()) {
            JsonArray seats = b.getAsJsonArray("seats");
            for (int i = 0; i < seats.size() && i < room.getSeatsCount(); i++) {
                JsonObject s = seats.get(i).getAsJsonObject();
                JsonElement uid = s.get("uid");
                room.setSeats(i, Impb.MsgRoomInfo.RoomSeatInfo.newBuilder().setClosed(bool(s, "closed", false))
                        .setAudioClosed(bool(s, "audio_closed", false)).setVideoClosed(bool(s, "video_closed", false))
                        .setOccupied(bool(s, "occupied", false)).setUid(uid == null || uid.isJsonNull() ? 0 : uid.getAsLong()));
            }
        }
        api.pushToRoom(id, info(id));
        return room(id);
    }

    /** Enters a room (leaving any other): HTTP 480 destroyed, 483 locked, 482 full; the room hears of it over IM. */
    Object join(long uid, int roomId) {
        Impb.MsgRoomInfo.Builder b = builder(roomId);
        Set<Long> members = members(roomId);
        if (!members.contains(uid)) {
            if (b.getLocked() && !isMaster(uid, b)) {
                throw new Fail(483, "room locked");
            }
            if (members.size() >= MAX_MEMBERS) {
                throw new Fail(482, "room full");
            }
            for (int other : new ArrayList<>(state.roomMembers.keySet())) {
                leave(uid, other);
            }
            members.add(uid);
            if (b.getIsStudio() && uid == b.getCreator() && b.getSeats(0).getUid() == 0) {
                b.setSeats(0, b.getSeats(0).toBuilder().setUid(uid).setOccupied(true));
            }
            tellRoom(roomId, uid, Impb.MsgRoomIm.Type.ENTER_ROOM, "进入房间");
        }
        return room(roomId);
    }

    /** Leaves a room (and its seat); a room a user made, not a studio, goes when its last member leaves. */
    private Object leave(long uid, int roomId) {
        Impb.MsgRoomInfo.Builder b = state.rooms.get(roomId);
        if (b == null || !members(roomId).remove(uid)) {
            return null;
        }
        for (int i = 0; i < b.getSeatsCount(); i++) {
            if (b.getSeats(i).getUid() == uid) {
                b.setSeats(i, b.getSeats(i).toBuilder().setUid(0).setOccupied(false));
            }
        }
        if (members(roomId).isEmpty() && b.getCreator() != 0 && !b.getIsStudio()) {
            state.rooms.remove(roomId);
            state.roomMedia.remove(roomId);
            state.roomMembers.remove(roomId);
            quizzes.remove(roomId);
            return null;
        }
        tellRoom(roomId, uid, Impb.MsgRoomIm.Type.LEAVE_ROOM, "离开房间");
        return null;
    }

    /** The public-screen line for a member coming or going, and the room's new state. */
    private void tellRoom(int roomId, long uid, Impb.MsgRoomIm.Type type, String what) {
        State.User u = state.users.get(uid);
        String nick = u == null ? String.valueOf(uid) : u.nick;
        api.pushToRoom(roomId, Impb.MsgRoomIm.newBuilder().setRoomId(roomId).setType(type).setSender(uid).setSenderNick(nick)
                .setContent(nick + " " + what).setCurrentAudienceNum(members(roomId).size()).build());
        api.pushToRoom(roomId, info(roomId));
    }

    /** GET room/member: [{uid, role (1 master, 0 audience), seat (0 the master, n on the nth seat, -1 none)}]. */
    private Object audience(Req r) {
        Impb.MsgRoomInfo room = info(r.i("room_id"));
        List<Object> out = new ArrayList<>();
        for (long uid : room.getMembersList()) {
            int seat = uid == room.getMaster() ? 0 : -1;
            for (int i = 0; i < room.getSeatsCount() && seat != 0; i++) {
                seat = room.getSeats(i).getUid() == uid && room.getSeats(i).getOccupied() ? i + 1 : seat;
            }
            out.add(m("uid", uid, "role", uid == room.getMaster() ? 1 : 0, "seat", seat));
        }
        return out;
    }

    /** POST user/chating_room: follows target_id into the room they are in; HTTP 404 when they are in none. */
    private Object followInto(Req r) {
        long target = r.l("target_id");
        for (Map.Entry<Integer, Set<Long>> e : state.roomMembers.entrySet()) {
            if (e.getValue().contains(target) && state.rooms.containsKey(e.getKey())) {
                return join(r.uid, e.getKey());
            }
        }
        throw new Fail(404, "user is not in a room");
    }

    // ---------------------------------------------------------------- media

    private Map<String, Object> video(int id, String name, String mark) {
        return m("id", id, "media_type", 0, "name", name, "cover_img", api.file("img/video_" + id + ".png"), "mark", mark,
                "url", api.file("media/video_" + id + ".mp4"));
    }

    private int watching(int videoId) {
        int n = 0;
        for (Impb.MsgRoomMediaInfo.Builder media : state.roomMedia.values()) {
            n += media.getMediaId() == videoId && media.getMediaType() == Impb.MsgRoomMediaInfo.MediaType.VIDEO ? 1 : 0;
        }
        return n;
    }

    List<Object> videoCatalogue() {
        return new ArrayList<>(videos.values());
    }

    /** GET media?fr=screenroom: the videos to watch together, with how many rooms watch each. */
    private Object videoList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object v : page(new ArrayList<>(videos.values()), r.i("offset"), r.i("limit"))) {
            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) v);
            item.remove("url");
            item.put("watching_num", watching((Integer) item.get("id")));
            out.add(item);
        }
        return out;
    }

    /** GET media/room: the rooms watching the video media_id. */
    private Object watchingSame(Req r) {
        List<Integer> ids = new ArrayList<>();
        for (Impb.MsgRoomMediaInfo.Builder media : state.roomMedia.values()) {
            if (media.getMediaId() == r.i("media_id") && media.getMediaType() == Impb.MsgRoomMediaInfo.MediaType.VIDEO) {
                ids.add(media.getRoomId());
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object id : page(ids, r.i("offset"), r.i("limit"))) {
            out.add(room((Integer) id));
        }
        return out;
    }

    private Impb.MsgRoomMediaInfo.Builder showVideo(int roomId, int videoId) {
        Map<String, Object> v = videos.get(videoId);
        if (v == null) {
            throw new Fail(404, "no such video: " + videoId);
        }
        return state.roomMedia.get(roomId).clear().setRoomId(roomId).setMediaId(videoId)
                .setMediaType(Impb.MsgRoomMediaInfo.MediaType.VIDEO).setUrl((String) v.get("url"))
                .setCoverImg((String) v.get("cover_img")).setMediaName((String) v.get("name")).setIsPlaying(true).setStarted(true);
    }

    /**
     * POST room/media: {media_type 0 (video), media_id} or {media_type 4, image_list}; also 6 starts a quiz and 3 or 5 a
     * screen share of the user. The other members hear of it over IM; the answer is the room's media.
     */
    private Object addMedia(Req r) {
        int roomId = r.i("room_id");
        builder(roomId);
        if (!members(roomId).contains(r.uid)) {
            throw new Fail(403, "not in the room");
        }
        JsonObject b = r.json();
        int type = num(b, "media_type", 0);
        Impb.MsgRoomMediaInfo.Builder media;
        if (type == Impb.MsgRoomMediaInfo.MediaType.VIDEO_VALUE) {
            media = showVideo(roomId, num(b, "media_id", 0));
        } else if (type == Impb.MsgRoomMediaInfo.MediaType.IMAGE_VALUE) {
            List<String> images = new ArrayList<>();
            for (JsonElement e : b.has("image_list") ? b.getAsJsonArray("image_list") : new JsonArray()) {
                images.add(e.getAsString());
            }
            media = state.roomMedia.get(roomId).clear().setRoomId(roomId).setMediaId(nextImageId++)
                    .setMediaType(Impb.MsgRoomMediaInfo.MediaType.IMAGE).addAllImageList(images)
                    .setUrl(images.isEmpty() ? "" : images.get(0)).setStarted(true);
        } else if (type == Impb.MsgRoomMediaInfo.MediaType.HQ_VALUE) {
            quizzes.put(roomId, new Quiz(nextImageId++));
            media = state.roomMedia.get(roomId).clear().mergeFrom(quizView(roomId, r.uid));
        } else {
            media = state.roomMedia.get(roomId).clear().setRoomId(roomId).setMediaId((int) -r.uid)
                    .setMediaTypeValue(type).setTencentScreeningPlatfromid(num(b, "tencent_screening_platfromid", 0))
                    .setStarted(true);
        }
        Impb.MsgRoomMediaInfo out = media.setSender(r.uid).build();
        pushToOthers(roomId, r.uid, out);
        return json(out);
    }

    /** DELETE room/media: ends what the user shows in the rooms they are master of. */
    private Object deleteMedia(Req r) {
        for (Impb.MsgRoomInfo.Builder b : state.rooms.values()) {
            if (b.getMaster() == r.uid) {
                int id = b.getRoomId();
                quizzes.remove(id);
                Impb.MsgRoomMediaInfo none = state.roomMedia.get(id).clear().setRoomId(id).setMediaId(-1).setSender(r.uid).build();
                pushToOthers(id, r.uid, none);
            }
        }
        return null;
    }

    private void pushToOthers(int roomId, long except, Impb.MsgRoomMediaInfo media) {
        for (long uid : members(roomId)) {
            if (uid != except) {
                api.push(uid, media);
            }
        }
    }

    // ---------------------------------------------------------------- live quiz

    private static final String[][] QUESTIONS = {
            {"太阳系中最大的行星是？", "地球", "木星", "火星"},
            {"一年有几个季节？", "三个", "四个", "五个"},
            {"水的化学式是？", "H2O", "CO2", "O2"}};
    /** The option_id (1-based) of each question's right answer. */
    private static final int[] RIGHT = {2, 2, 1};

    /** One quiz: its progress and who answered what. */
    private static class Quiz {
        final int mediaId;
        final int award = 1000;
        final int showTime = (int) (System.currentTimeMillis() / 1000) + 600;
        final String answerToken = Long.toHexString(System.nanoTime());
        /** 0 before it begins, then 1.. */
        int no;
        /** 0 answering, 1 answer shown. */
        int stage;
        /** Members when it began (the host aside). */
        final Set<Long> joined = new HashSet<>();
        /** uid -> the question a member went out at (a wrong answer or none). */
        final Map<Long, Integer> outAt = new HashMap<>();
        /** uid -> question no -> option_id. */
        final Map<Long, Map<Integer, Integer>> answers = new HashMap<>();
        /** Players still in at the start of each question. */
        final Map<Integer, Integer> participants = new HashMap<>();

        Quiz(int mediaId) {
            this.mediaId = mediaId;
        }

        boolean playing(long uid) {
            return joined.contains(uid) && !outAt.containsKey(uid);
        }

        List<Long> players() {
            List<Long> in = new ArrayList<>();
            for (long uid : joined) {
                if (!outAt.containsKey(uid)) {
                    in.add(uid);
                }
            }
            return in;
        }

        int answer(long uid, int no) {
            return answers.getOrDefault(uid, new HashMap<>()).getOrDefault(no, 0);
        }

        /** Right answers among the questions already shown. */
        int correct(long uid) {
            int n = 0;
            for (int q = 1; q <= (stage == 1 ? no : no - 1); q++) {
                n += answer(uid, q) == RIGHT[q - 1] ? 1 : 0;
            }
            return n;
        }
    }

    private Quiz quiz(int roomId) {
        Quiz q = quizzes.get(roomId);
        if (q == null) {
            throw new Fail(404, "no quiz in this room");
        }
        return q;
    }

    /** The room's quiz media as one member sees it (their answer, whether they may still answer). */
    private Impb.MsgRoomMediaInfo quizView(int roomId, long uid) {
        Quiz q = quiz(roomId);
        State.User u = state.users.get(uid);
        Impb.MsgHQ.Builder hq = Impb.MsgHQ.newBuilder()
                .setStage(q.no == 0 ? Impb.MsgHQ.Stage.NOTICE : Impb.MsgHQ.Stage.PROCESSING).setShowTime(q.showTime)
                .setAward(q.award).setPinchDollar(u == null ? 0 : u.pinch_dollar).setAnswerToken(q.answerToken)
                .setBackgroudUrl(api.file("img/hq_notice.png")).setBackgroudUrlProcessing(api.file("img/hq_processing.png"))
                .setCountdownVideoUrl(api.file("media/hq_countdown.mp4"));
        if (q.no > 0) {
            Integer out = q.outAt.get(uid);
            hq.setStatus(!q.joined.contains(uid) || (out != null && out < q.no) ? Impb.MsgHQ.Status.NOT_PARTICIPATING
                    : out != null && q.answer(uid, q.no) == 0 ? Impb.MsgHQ.Status.NOT_SUBMITTED : Impb.MsgHQ.Status.ANSWERABLE);
            String[] text = QUESTIONS[q.no - 1];
            Impb.MsgHQ.Question.Builder question = Impb.MsgHQ.Question.newBuilder().setQuestion(text[0])
                    .setTotalParticipant(q.participants.getOrDefault(q.no, 0));
            for (int i = 1; i < text.length; i++) {
                int chosen = 0;
                for (long p : q.answers.keySet()) {
                    chosen += q.answer(p, q.no) == i ? 1 : 0;
                }
                question.addOptions(Impb.MsgHQ.Option.newBuilder().setOptionId(i).setOptionDesc(text[i])
                        .setSelectedUserNum(q.stage == 1 ? chosen : 0).setCorrectAnswer(q.stage == 1 && RIGHT[q.no - 1] == i)
                        .setMyAnswer(q.answer(uid, q.no) == i));
            }
            hq.setPinfo(Impb.MsgHQ.Progress.newBuilder().setCurrentQuestionNo(q.no).setCurrentQuestionStage(q.stage)
                    .setRemainingTime(q.stage == 0 ? 10 : 0).setTotalQuestionNum(QUESTIONS.length).setQinfo(question));
        }
        return Impb.MsgRoomMediaInfo.newBuilder().setRoomId(roomId).setMediaId(q.mediaId)
                .setMediaType(Impb.MsgRoomMediaInfo.MediaType.HQ).setMediaName("答题").setStarted(q.no > 0).setHqInfo(hq).build();
    }

    /** Sends each member but the host their own view of the quiz, and answers the host with theirs. */
    private Object quizStep(int roomId, long host) {
        state.roomMedia.get(roomId).clear().mergeFrom(quizView(roomId, 0));
        for (long uid : members(roomId)) {
            if (uid != host) {
                api.push(uid, quizView(roomId, uid));
            }
        }
        return json(quizView(roomId, host));
    }

    /** The quiz of the room, if the user is its host (the room's creator); else a status the app shows as an error. */
    private Quiz hosted(Req r) {
        Impb.MsgRoomInfo.Builder room = builder(r.i("room_id"));
        return room.getCreator() == r.uid ? quiz(r.i("room_id")) : null;
    }

    /** POST /hq/begin: the first question opens to the members present. */
    private Object hqBegin(Req r) {
        Quiz q = hosted(r);
        if (q == null || q.no != 0) {
            return new Body(1, q == null ? "only the host runs the quiz" : "already begun", null);
        }
        q.joined.addAll(members(r.i("room_id")));
        q.joined.remove(r.uid);
        q.no = 1;
        q.stage = 0;
        q.participants.put(1, q.joined.size());
        return quizStep(r.i("room_id"), r.uid);
    }

    /** POST /hq/next: shows the answer (players who missed it are out), or opens the next question. */
    private Object hqNext(Req r) {
        Quiz q = hosted(r);
        if (q == null || q.no == 0 || r.i("current_question_no") != q.no || r.i("current_question_stage") != q.stage) {
            return new Body(1, q == null ? "only the host runs the quiz" : "not the current step", null);
        }
        if (q.stage == 0) {
            q.stage = 1;
            for (long uid : q.players()) {
                if (q.answer(uid, q.no) != RIGHT[q.no - 1]) {
                    q.outAt.put(uid, q.no);
                }
            }
        } else if (q.no < QUESTIONS.length) {
            q.no++;
            q.stage = 0;
            q.participants.put(q.no, q.players().size());
        } else {
            return new Body(2, "last question: end the quiz", null);
        }
        return quizStep(r.i("room_id"), r.uid);
    }

    /** POST /hq/answer: option is the option_id chosen for the current question (question_no is not relied on). */
    private Object hqAnswer(Req r) {
        Quiz q = quiz(r.i("room_id"));
        if (q.no == 0 || q.stage != 0 || !q.playing(r.uid) || q.answer(r.uid, q.no) != 0) {
            return new Body(1, "may not answer now", null);
        }
        if (r.i("option") < 1 || r.i("option") >= QUESTIONS[q.no - 1].length) {
            return new Body(2, "no such option", null);
        }
        q.answers.computeIfAbsent(r.uid, k -> new HashMap<>()).put(q.no, r.i("option"));
        return null;
    }

    /** POST /hq/end: the players left share the award; every member gets the winner board; the quiz media ends. */
    private Object hqEnd(Req r) {
        Quiz q = hosted(r);
        int roomId = r.i("room_id");
        if (q == null || q.no == 0) {
            return new Body(1, q == null ? "only the host runs the quiz" : "not begun", null);
        }
        List<Long> winners = q.players();
        int share = winners.isEmpty() ? 0 : q.award / winners.size();
        Impb.MsgHQWinner.Builder board = Impb.MsgHQWinner.newBuilder().setRoomId(roomId).setWinnerNum(winners.size());
        for (long uid : winners) {
            State.User u = api.user(uid);
            u.pinch_dollar += share;
            board.addWinners(Impb.MsgHQWinner.UserInfo.newBuilder().setNick(u.nick).setIcon(u.icon).setPinchDollar(share));
        }
        int total = q.joined.size();
        for (long uid : members(roomId)) {
            int correct = q.correct(uid);
            int beaten = 0;
            for (long other : q.joined) {
                beaten += q.correct(other) < correct ? 1 : 0;
            }
            boolean won = winners.contains(uid);
            api.push(uid, board.clone().setMyRecord(Impb.MsgHQWinner.MyInfo.newBuilder().setIsWinner(won)
                    .setCorrectNum(correct).setPinchDollar(won ? share : 0)
                    .setRankPercent((total == 0 ? 0 : beaten * 100 / total) + "%")).build());
        }
        quizzes.remove(roomId);
        Impb.MsgRoomMediaInfo none = state.roomMedia.get(roomId).clear().setRoomId(roomId).setMediaId(-1).build();
        pushToOthers(roomId, r.uid, none);
        return json(none);
    }

    // ---------------------------------------------------------------- gifts

    private void gift(int id, String name, int price, boolean effects) {
        gifts.add(m("id", id, "name", name, "icon_2x", api.file("img/gift_" + id + "@2x.png"),
                "icon_3x", api.file("img/gift_" + id + "@3x.png"), "icon_gif", api.file("img/gift_" + id + ".gif"),
                "has_effects", effects, "effects_addr", effects ? api.file("gift/effect_" + id + ".zip") : "", "price", price));
    }

    private Map<String, Object> account(long uid) {
        State.User u = api.user(uid);
        return m("uid", (int) uid, "inviter", (int) u.inviter, "diamond", state.diamonds.getOrDefault(uid, 0),
                "pinch_dollar", u.pinch_dollar, "remain_gift_worth", u.gift_worth, "withdraw_total", 0, "withdraw_this_month", 0);
    }

    /**
     * POST user/gifts: num of gift_id to receiver, paid in diamonds (HTTP 402 when short). In a room ("roomchat") the room
     * sees the gift line; otherwise ("match") the receiver gets the gift message.
     */
    private Object sendGift(Req r) {
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) {
            gift = (Integer) g.get("id") == r.i("gift_id") ? g : gift;
        }
        int num = Math.max(1, r.i("num"));
        State.User to = api.user(r.l("receiver"));
        State.User from = api.user(r.uid);
        if (gift == null) {
            throw new Fail(404, "no such gift");
        }
        int cost = (Integer) gift.get("price") * num;
        int balance = state.diamonds.getOrDefault(r.uid, 0);
        if (balance < cost) {
            throw new Fail(402, "not enough diamonds");
        }
        state.diamonds.put(r.uid, balance - cost);
        to.gift_worth += cost;
        Integer roomId = null;
        for (Map.Entry<Integer, Set<Long>> e : state.roomMembers.entrySet()) {
            roomId = e.getValue().contains(r.uid) && (roomId == null || e.getValue().contains(to.uid)) ? e.getKey() : roomId;
        }
        if ("roomchat".equals(r.q("scene")) && roomId != null) {
            api.pushToRoom(roomId, Impb.MsgRoomIm.newBuilder().setRoomId(roomId).setType(Impb.MsgRoomIm.Type.GIFT)
                    .setSender(from.uid).setSenderNick(from.nick)
                    .setSenderInfo(Impb.MsgRoomIm.UserInfo.newBuilder().setUid(from.uid).setNick(from.nick).setIcon(from.icon))
                    .setReceiverInfo(Impb.MsgRoomIm.UserInfo.newBuilder().setUid(to.uid).setNick(to.nick).setIcon(to.icon))
                    .setGiftInfo(Impb.MsgRoomIm.GiftInfo.newBuilder().setId(r.i("gift_id")).setName((String) gift.get("name"))
                            .setNum(num)).build());
        } else {
            api.push(to.uid, Impb.MsgGift.newBuilder().setSender(from.uid).setReceiver(to.uid).setGiftId(r.i("gift_id"))
                    .setGiftName((String) gift.get("name")).build());
        }
        return account(r.uid);
    }

    // ---------------------------------------------------------------- games

    private Map<String, Object> interactiveGame() {
        return m("framework", api.file("game/framework.zip"), "game_list", list(
                m("background_color", 0xFF7E57C2, "image", api.file("img/game_1.png"), "resource_url", api.file("game/game_1.zip"),
                        "subtitle", "比比谁的手速快", "title", "快手对决", "type", 1, "viewType", 0, "matchedUList", null),
                m("background_color", 0xFF26A69A, "image", api.file("img/game_2.png"), "resource_url", api.file("game/game_2.zip"),
                        "subtitle", "五子连珠", "title", "五子棋", "type", 2, "viewType", 0, "matchedUList", null)));
    }

    /** GET game: the games, their framework, and users to play with (the user's friends, else anyone). */
    private Object games(Req r) {
        List<Object> matched = new ArrayList<>(api.friends(r.uid));
        for (long uid : state.users.keySet()) {
            if (matched.size() < 5 && uid != r.uid && !matched.contains(uid)) {
                matched.add(uid);
            }
        }
        return m("interactive_game", interactiveGame(), "matched_user", matched);
    }

    // ---------------------------------------------------------------- seed data

    /**
     * The catalogues and three rooms: 1 "Ada" chats (official, master Ada), 2 watches video 1 (official, master Ben),
     * 3 is Cleo's studio with a quiz waiting to begin (Cleo hosts it).
     */
    private void seed() {
        videos.put(1, video(1, "海边的日落", "风景"));
        videos.put(2, video(2, "城市夜跑", "运动"));
        videos.put(3, video(3, "猫咪日常", "萌宠"));
        gift(1, "玫瑰", 1, false);
        gift(2, "爱心", 5, false);
        gift(3, "跑车", 50, true);
        gift(4, "火箭", 100, true);
        newRoom(0, 10001, "和Ada聊聊天", 0, false, "chat");
        newRoom(0, 10002, "一起看电影", 1, false, "music");
        showVideo(2, 1);
        int quizRoom = newRoom(10003, 10003, "答题之夜", 0, true, "game").getRoomId();
        quizzes.put(quizRoom, new Quiz(nextImageId++));
        state.roomMedia.get(quizRoom).mergeFrom(quizView(quizRoom, 0));
    }
}

// Stand-in for the app's web pages, file host and object storage (not available): H5 pages, generated files, uploads.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static backend.HttpApi.Fail;
import static backend.HttpApi.Raw;
import static backend.HttpApi.Req;

/**
 * What is served by path rather than by route: "files/..." (images, gift effects, game packages, voice clips and videos,
 * made on request), "oss/com/<objectKey>" (PUT or POST stores an upload, GET serves it back) and "h5/<page>" (the web
 * pages the app opens; their controls talk to the app through prompt(JSON) as WebFragment reads it).
 */
class Pages {
    /** Where uploads live: the OSS endpoint; an object's URL is base + OSS + key, so its key follows "com/". */
    static final String OSS = "oss/com/";

    private final HttpApi api;
    private final State state;

    Pages(HttpApi api) {
        this.api = api;
        this.state = api.state;
    }

    /** The answer for a path no route has, or null. */
    Object serve(Req r) throws IOException {
        if (r.path.startsWith(OSS)) {
            String key = r.path.substring(OSS.length());
            if (r.method.equals("PUT") || r.method.equals("POST")) {
                // The raw request body is stored as the object for POST just as for PUT. A
                // browser-form POST to real object storage sends a multipart form, and only its
                // file part becomes the object, so a form posted here would have its boundaries
                // and fields stored as well. Storing to a key that already exists replaces the
                // earlier bytes.
                state.objects.put(key, r.body);
                return new Raw(new byte[0], "text/plain");
            }
            byte[] bytes = state.objects.get(key);
            if (bytes == null) {
                throw new Fail(404, "no such object: " + key);
            }
            return new Raw(bytes, type(key));
        }
        if (r.path.startsWith("files/") && (r.method.equals("GET") || r.method.equals("HEAD"))) {
            byte[] bytes = file(r.path.substring("files/".length()));
            return bytes == null ? null : new Raw(bytes, type(r.path));
        }
        if (r.path.startsWith("h5/") && r.method.equals("GET")) {
            String html = page(r.path.substring("h5/".length()), r);
            return html == null ? null : new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        return null;
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "wav":
                return "audio/wav";
            case "mp3":
                return "audio/mpeg";
            case "aac":
            case "m4a":
                return "audio/mp4";
            case "amr":
                return "audio/amr";
            case "mp4":
                return "video/mp4";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }

    // ---------------------------------------------------------------- generated files

    /** files/img/<name>.png|jpg|gif, files/gift/effect_<id>.zip, files/game/<name>.zip, files/audio/*.wav, files/media/*. */
    private byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (path.startsWith("img/")) {
            return image(stem, ext.equals("jpg") ? "jpeg" : ext, 96);
        }
        if (path.startsWith("gift/") && ext.equals("zip")) {
            // A gift effect: frames in images/ and data.json, as GiftControl plays it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                folder(zip, "images/");
                for (int i = 0; i < 4; i++) {
                    put(zip, "images/frame_" + i + ".png", image(stem + i, "png", 64));
                }
                put(zip, "data.json", "{\"frame_rate\":8}".getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        if (path.startsWith("game/") && ext.equals("zip")) {
            // A game package: unzipped into the game cache, it makes the folder named like the zip.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                folder(zip, stem + "/");
                put(zip, stem + "/main.js", ("// " + stem + "\n").getBytes(StandardCharsets.UTF_8));
                put(zip, stem + "/project.json", ("{\"name\":\"" + stem + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        if (path.startsWith("audio/")) {
            return wav();
        }
        if (path.startsWith("media/")) {
            return ("stand-in media " + name).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    /** A folder entry, as a zip tool writes one before the folder's files. */
    private static void folder(ZipOutputStream zip, String name) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.closeEntry();
    }

    /** A small picture whose colour follows its name. */
    private static byte[] image(String name, String format, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** One second of a quiet 440 Hz tone, 8 kHz 16-bit mono. */
    private static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n * 2];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) {
            for (int i = 0; i < 4; i++) {
                b[at[t] + i] = (byte) tags[t].charAt(i);
            }
        }
        int[][] ints = {{4, 36 + n * 2, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 16000, 4}, {32, 2, 2},
                {34, 16, 2}, {40, n * 2, 4}};
        for (int[] v : ints) {
            for (int i = 0; i < v[2]; i++) {
                b[v[0] + i] = (byte) (v[1] >> (8 * i));
            }
        }
        for (int i = 0; i < n; i++) {
            short s = (short) (2000 * Math.sin(2 * Math.PI * 440 * i / 8000));
            b[44 + 2 * i] = (byte) s;
            b[45 + 2 * i] = (byte) (s >> 8);
        }
        return b;
    }

    // ---------------------------------------------------------------- H5 pages

    /** The bridge every page uses: send(method, params) is the app's prompt() JSON; api() calls this server as the user. */
    private static final String SCRIPT = "<script>"
            + "function send(m,p){return prompt(JSON.stringify({method:m,params:p||{}}));}"
            + "function cfg(){try{return JSON.parse(send('getConfig'))||{};}catch(e){return {};}}"
            + "function v(id){return document.getElementById(id).value;}"
            + "function api(m,path,body,done){var c=cfg(),x=new XMLHttpRequest();"
            + "x.open(m,'/'+path+(path.indexOf('?')<0?'?':'&')+'uid='+c.uid+'&access_token='+encodeURIComponent(c.access_token));"
            + "x.setRequestHeader('Content-Type','application/json');if(c['Ipinch-Common'])x.setRequestHeader('Ipinch-Common',c['Ipinch-Common']);"
            + "x.onload=function(){if(x.status>=400){send('errCode',{code:x.status});}else if(done){done(JSON.parse(x.responseText).result);}};"
            + "x.send(body?JSON.stringify(body):null);}"
            + "</script>";

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title>" + SCRIPT + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static String text(String title, String... paragraphs) {
        StringBuilder body = new StringBuilder();
        for (String p : paragraphs) {
            body.append("<p>").append(esc(p)).append("</p>");
        }
        return html(title, body.toString());
    }

    /** h5/<name>: the page, or null. */
    private String page(String name, Req r) {
        switch (name) {
            case "invite_code":
                return html("填写邀请码", "<p>输入邀请你的朋友的邀请码。</p><input id=\"code\" placeholder=\"邀请码\">"
                        + "<button onclick=\"send('sendCode',{code:v('code')})\">提交</button>");
            case "protocol":
                return text("用户协议", "使用本应用即表示你同意遵守社区规范：尊重他人，不发布违法或骚扰内容。",
                        "我们只为提供服务而处理你的账号信息。");
            case "about":
                return text("关于我们", "和朋友一起聊天、看视频、玩游戏、答题。");
            case "instruction":
                return text("使用说明", "在房间里点“添加”可以一起看视频或分享图片；录屏模式可以把手机屏幕共享到自己的房间。");
            case "hq_rules":
                return text("答题规则", "主持人开始后每题有10秒作答时间，答错或未作答即出局。",
                        "答对全部题目的玩家平分奖金。");
            case "userinfo":
                return userPage(r.l("uid"));
            case "game_detail":
                return html("游戏详情", "<p id=\"game\"></p><button onclick=\"send('startGame')\">开始游戏</button>"
                        + "<script>var g=JSON.parse(send('getGameDetail')||'{}');"
                        + "document.getElementById('game').textContent='游戏类型 '+g.type;</script>");
            case "topic":
                return topicPage();
            case "invite_friend":
                return html("邀请好友", "<p>你的邀请码：<b id=\"code\"></b></p>"
                        + "<button onclick=\"send('inviteFriend',{code:cfg().inviteCode})\">分享邀请码</button>"
                        + "<button onclick=\"send('share',{type:'invite'})\">生成邀请卡片</button>"
                        + "<script>document.getElementById('code').textContent=cfg().inviteCode||'';</script>");
            case "account":
                return accountPage();
            case "video_search":
                return videoPage();
            case "hq_resurrection":
                return html("获取复活卡", "<p>邀请好友帮你复活，继续答题。</p>"
                        + "<button onclick=\"send('share',{type:'like',bonus:'1000',media_id:'" + esc(r.q("media_id")) + "'})\">"
                        + "邀请好友</button>");
            case "hq_help":
                return text("帮好友复活", "你的好友正在答题，下载应用帮TA复活。");
            case "hq_question":
                return text("答题分享", "一起来答题赢奖金。");
            case "share":
                return text("邀请", r.q("nick") + " 邀请你加入，邀请码 " + r.q("code"));
            case "share_tweet":
                return text("动态分享", "来看看这条动态（" + r.q("tid") + "）。");
            case "download":
                return text("下载", "扫码下载应用，和朋友一起玩。");
            case "zima":
                return html("实名认证", "<p>实名认证在支付宝中完成。</p><form method=\"post\" action=\"/user/zima_cert/finish\">"
                        + "<input type=\"hidden\" name=\"cert_id\" value=\"" + esc(r.q("cert_id")) + "\"><button>完成认证</button></form>");
            default:
                return null;
        }
    }

    /**
     * A user's profile: others see it; the user themself edits it (toEdit shows the form, save sends PATCH user), changes
     * the avatar (uploadAvotor, refreshAvotor), adds photos (uploadImage, uploadImageComplete) and records the voice intro.
     */
    private String userPage(long uid) {
        State.User u = state.users.get(uid);
        if (u == null) {
            return text("用户", "用户不存在");
        }
        StringBuilder photos = new StringBuilder();
        for (String img : u.images) {
            photos.append("<img src=\"").append(esc(img)).append("\" width=\"80\">");
        }
        return html(u.nick, "<img id=\"icon\" src=\"" + esc(u.icon) + "\" width=\"96\">"
                + "<p>" + esc(u.nick) + " · " + HttpApi.age(u.birth_date) + "岁 · " + esc(HttpApi.constellation(u.birth_date)) + "</p>"
                + "<p id=\"sig\">" + esc(u.signature) + "</p>"
                + (u.audio_url.isEmpty() ? "" : "<audio controls src=\"" + esc(u.audio_url) + "\"></audio>")
                + "<div id=\"photos\">" + photos + "</div>"
                + "<button onclick=\"send('toTweet',{id:" + uid + "})\">TA的动态</button>"
                + "<div id=\"own\" style=\"display:none\">"
                + "<button onclick=\"send('uploadAvotor')\">换头像</button><button onclick=\"send('uploadImage')\">添加照片</button>"
                + "<button onclick=\"send('editVoice')\">录制语音介绍</button>"
                + "<div id=\"form\" style=\"display:none\"><input id=\"nick\" value=\"" + esc(u.nick) + "\">"
                + "<input id=\"signature\" value=\"" + esc(u.signature) + "\"></div></div>"
                + "<script>var images=" + api.gson.toJson(u.images) + ",icon='';"
                + "if(cfg().uid==" + uid + ")document.getElementById('own').style.display='block';"
                + "send('getPageLevel',{pageLevel:-1});"
                + "function toEdit(){document.getElementById('form').style.display='block';send('isShowSave',{status:1});}"
                + "function save(){api('PATCH','user',{nick:v('nick'),signature:v('signature'),icon:icon},function(){"
                + "send('isShowSave',{status:0});location.reload();});}"
                + "function refreshAvotor(o){icon=o.icon;document.getElementById('icon').src=o.icon;api('PATCH','user',{icon:o.icon});}"
                + "function uploadImageComplete(o){images.push(o.image);api('PATCH','user',{images:images},function(){location.reload();});}"
                + "</script>");
    }

    /** The topics to tag a post with: a tap (or the toolbar's save) hands {tsid, name} back. */
    private String topicPage() {
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> t : api.posts.topics) {
            body.append("<p><label><input type=\"radio\" name=\"t\" value=\"").append(t.get("tsid")).append("\" data-name=\"")
                    .append(esc((String) t.get("name"))).append("\">#").append(esc((String) t.get("name"))).append("</label></p>");
        }
        return html("选择话题", body + "<script>function save(){var c=document.querySelector('input[name=t]:checked');"
                + "if(c)send('saveThemeComplete',{tsid:+c.value,name:c.getAttribute('data-name')});}"
                + "document.querySelectorAll('input[name=t]').forEach(function(e){e.onchange=save;});</script>");
    }

    /** The wallet: the diamond balance, and recharge items paid through the payment app (payComplete tells the outcome). */
    private String accountPage() {
        StringBuilder body = new StringBuilder("<p>钻石余额：<b id=\"diamond\"></b></p><p id=\"result\"></p>");
        int[][] items = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}};
        for (int[] item : items) {
            String order = "{item_id:" + item[0] + ",ioid:Date.now()%1000000,subject:'" + item[1] + "钻石',amount:'" + item[2] + ".00'}";
            body.append("<p>").append(item[1]).append("钻石 ￥").append(item[2])
                    .append(" <button onclick=\"pay('alipay',").append(order).append(")\">支付宝</button>")
                    .append(" <button onclick=\"pay('wxpay',").append(order).append(")\">微信支付</button></p>");
        }
        return html("我的账户", body + "<script>"
                + "function pay(type,o){var p={type:type,item_id:o.item_id,ioid:o.ioid};"
                + "if(type=='alipay')p.alipay_trade_info='out_trade_no='+o.ioid+'&subject='+o.subject+'&total_amount='+o.amount;"
                + "else p.wxpay_trade_info={appid:'stand-in',partnerid:'stand-in',prepayid:'p'+o.ioid,package:'Sign=WXPay',"
                + "noncestr:''+o.ioid,timestamp:''+Math.floor(Date.now()/1000),sign:'stand-in'};send('payOrder',p);}"
                + "function payComplete(r){document.getElementById('result').textContent='支付结果：'+JSON.stringify(r);load();}"
                + "function load(){api('GET','user/account_summary',null,function(a){document.getElementById('diamond').textContent=a.diamond;});}"
                + "load();</script>");
    }

    /** Videos to play in the room: a tap hands the video's id to the room (playVideo). */
    private String videoPage() {
        StringBuilder body = new StringBuilder();
        for (Object v : api.rooms.videoCatalogue()) {
            Map<?, ?> video = (Map<?, ?>) v;
            body.append("<p><img src=\"").append(esc((String) video.get("cover_img"))).append("\" width=\"64\"> ")
                    .append(esc((String) video.get("name"))).append(" <button onclick=\"send('playVideo',{id:").append(video.get("id"))
                    .append("})\">播放</button></p>");
        }
        return html("搜索视频", body.toString());
    }
}

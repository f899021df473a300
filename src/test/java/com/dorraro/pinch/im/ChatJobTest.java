/*
 * Covers the message tab and the one-to-one chat. In the first test a friend's IM message and a
 * comment posted through the REST API both reach the conversation list. The system notice and the
 * chat are each opened from their rows, and the user's answer is checked on the friend's
 * connection and in the chat list. The second test opens a chat directly and checks that a message
 * of only spaces is neither listed nor delivered. row locates a conversation by the text its row
 * shows.
 */
package com.dorraro.pinch.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorraro.pinch.AppRun;
import com.dorraro.pinch.ImPeer;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.MainActivity;
import com.dorraro.pinch.discovery.DiscoveryApi;
import com.dorraro.pinch.network.ApiRetrofit;
import com.dorraro.pinch.util.ChatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import backend.Backend;
import impb.Impb;

/** J13: a friend's message and a system notice reach the message tab; the user reads both and answers the friend. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Before
    public void setUp() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.closeKept();
        AppRun.stopBackend();
    }

    @Test
    public void aMessageAndASystemNoticeAreShownAndTheMessageAnswered() throws Exception {
        // The user's id is the receiver of Ben's message and the expected sender of the answer.
        long me = AppRun.signIn("13800000001");
        String benToken = AppRun.peerToken("13800000002");
        MainActivity main = AppRun.openKept(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.icon_msg).performClick();
        try (ImPeer ben = new ImPeer(Backend.imHost(), Backend.imPort(), 10002, benToken)) {
            ben.send(Impb.Message.MsgType.MSG_PEER_IM, Impb.MsgPeerIm.newBuilder().setReceiver(me).setContent("晚上好").build());
            HashMap<String, Object> comment = new HashMap<>();
            comment.put("text", "拍得真好");
            // Ben comments on a post through the REST API with his own id and token, and
            // blockingFirst waits for the response. The system notice checked next stems from this
            // comment.
            ApiRetrofit.getInstance().create(DiscoveryApi.class).postComment(10002, benToken, 1, 0, comment).blockingFirst();
            RecyclerView conversations = (RecyclerView) main.findViewById(R.id.conversation_list);
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(conversations).contains("有人评论了你的动态"), 5000));
            // The system row shows its title and the notice text joined by " | ". row picks it out
            // from the chat row.
            row(conversations, "系统消息 | 有人评论了你的动态").performClick();
            Activity notices = AppRun.openKept(AppRun.nextScreen(3000));
            assertTrue(AppRun.visibleTexts(notices.findViewById(R.id.rv_message_list)).contains("系统消息 | 有人评论了你的动态"));

            // The conversation list on MainActivity is still used after the notices screen opened
            // on top of it.
            row(conversations, "晚上好").performClick();
            Activity chat = AppRun.openKept(AppRun.nextScreen(3000));
            assertTrue(AppRun.visibleTexts(chat.findViewById(R.id.rv_messages)).contains("晚上好"));
            ((EditText) chat.findViewById(R.id.et_message)).setText("你好呀");
            chat.findViewById(R.id.btn_send).performClick();

            // readUntil returns the first MSG_PEER_IM Ben receives. Its sender and content must be
            // the user's id and the typed text.
            Impb.MsgPeerIm answer = ben.readUntil(Impb.Message.MsgType.MSG_PEER_IM).getPayload().unpack(Impb.MsgPeerIm.class);
            assertEquals(me, answer.getSender());
            assertEquals("你好呀", answer.getContent());
            // Both messages must be listed in order, the received one first and then the answer.
            assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(chat.findViewById(R.id.rv_messages))
                    .contains("晚上好 | 你好呀"), 5000));
        }
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        long me = AppRun.signIn("13800000001");
        try (ImPeer ben = AppRun.peer("13800000002")) {
            // Opens the chat with Ben straight away instead of going through the message tab.
            ChatUtil.go2Chat(me, 10002, RuntimeEnvironment.getApplication(), "Ben", "", 32, "处女座", 2);
            Activity chat = AppRun.openKept(AppRun.nextScreen(3000));
            ((EditText) chat.findViewById(R.id.et_message)).setText("   ");
            chat.findViewById(R.id.btn_send).performClick();

            // The blank text must not be added to the chat list, not even locally.
            assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_messages)).getAdapter().getItemCount());
            // readUntil ends with SocketTimeoutException when nothing of that type arrives.
            // Reaching fail means a message got through.
            try {
                ben.readUntil(Impb.Message.MsgType.MSG_PEER_IM);
                fail("an empty message was sent");
            } catch (SocketTimeoutException expected) {
                // nothing reached the other person
            }
        }
    }

    /** The row of the list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently attached to the RecyclerView are searched, and the first one whose
        // texts contain the string is returned. If none matches, the error lists every visible
        // text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + AppRun.visibleTexts(list));
    }
}

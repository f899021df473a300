/*
 * Stores and reads 1:1 messages as Gson JSON lines. dir stays null until setDir is called; until
 * then inserts return false and loads return empty lists. Every method that touches dir or the
 * files synchronizes on the single instance, so an append never interleaves with a read.
 * loadConversations reuses loadConversation for each file and keeps only the last line of each.
 */
package com.torvinor.bauhinia.db;

import android.util.Log;

import com.google.gson.Gson;
import com.torvinor.im.IMMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's 1:1 conversations, one file per peer (named by the peer's uid) in the
 * directory set at login; each line of a file is one message, oldest first.
 */
public class PeerMessageDB {
    private static final String TAG = "PeerMessageDB";
    private static final PeerMessageDB instance = new PeerMessageDB();
    private static final Gson GSON = new Gson();

    public static PeerMessageDB getInstance() {
        return instance;
    }

    private File dir;

    public synchronized void setDir(File dir) {
        this.dir = dir;
    }

    public synchronized boolean insertMessage(IMMessage msg, long peer) {
        if (dir == null) {
            return false;
        }
        // Append mode adds to the end of the peer's file and creates it if absent, so lines keep
        // insertion order. Gson writes each message on a single line, escaping any newline in
        // content, so readLine gets back exactly one message per line.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, String.valueOf(peer)), true),
                StandardCharsets.UTF_8)) {
            out.write(GSON.toJson(msg) + "\n");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "insert failed", e);
            return false;
        }
    }

    /** The messages with peer, oldest first. */
    public synchronized List<IMMessage> loadConversation(long peer) {
        List<IMMessage> messages = new ArrayList<>();
        if (dir == null) {
            return messages;
        }
        File file = new File(dir, String.valueOf(peer));
        if (!file.exists()) {
            return messages;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                messages.add(GSON.fromJson(line, IMMessage.class));
            }
        } catch (IOException e) {
            // A read error keeps the messages parsed before it and returns those.
            Log.w(TAG, "load failed", e);
        }
        return messages;
    }

    /** The last message of each conversation, newest first. */
    public synchronized List<IMMessage> loadConversations() {
        List<IMMessage> last = new ArrayList<>();
        // listFiles returns null when dir is not a readable directory, so that case and an unset
        // dir both give an empty list.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return last;
        }
        for (File file : files) {
            // Each file name is the peer uid that insertMessage wrote it under, so parsing it
            // gives back the peer for loadConversation.
            List<IMMessage> messages = loadConversation(Long.parseLong(file.getName()));
            if (!messages.isEmpty()) {
                last.add(messages.get(messages.size() - 1));
            }
        }
        // Descending timestamp order: last messages stamped 100 and 250 come out 250 first, then
        // 100.
        Collections.sort(last, (a, b) -> Integer.compare(b.timestamp, a.timestamp));
        return last;
    }

    /** Deletes the conversation with peer; true when none is left. */
    public synchronized boolean clearCoversation(long peer) {
        if (dir == null) {
            return false;
        }
        File file = new File(dir, String.valueOf(peer));
        // A missing file already counts as cleared; otherwise the result is whether delete
        // succeeded.
        return !file.exists() || file.delete();
    }
}

package com.belravel.common.android.util.config;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads the app's config XML files: each Batch names a directory URL and the configs in it, each
 * fetched from directory/name.xml. A config that several batches give is merged: its children in
 * batch order (so the earlier batch's child is the one getChildWithName finds), its attributes
 * from the earliest batch that has them. With USE_MERGED_CONFIG, the file MERGED_CONFIG_NAME holds
 * many configs, one child element each, named by the config.
 */
public class ConfigLoader {

    public static boolean USE_MERGED_CONFIG;
    public static String MERGED_CONFIG_NAME;

    public static class Batch {
        public final String directoryUrl;
        public final ArrayList<String> configNames;

        public Batch(String directoryUrl, ArrayList<String> configNames) {
            this.directoryUrl = directoryUrl;
            this.configNames = configNames;
        }
    }

    private static List<Batch> batches = new ArrayList<>();
    private static final Map<String, Node> configs = new HashMap<>();

    public static void init(Context context, List<Batch> batches) {
        ConfigLoader.batches = new ArrayList<>(batches);
    }

    /**
     * Fetches every config of every batch (in parallel, off the calling thread) and waits for them.
     * A config that fails to load reads as an empty node.
     */
    public static void loadConfigs() {
        ExecutorService executor = Executors.newFixedThreadPool(4);
        Map<String, List<Future<Node>>> loads = new LinkedHashMap<>();
        for (Batch batch : batches) {
            for (final String name : batch.configNames) {
                final String url = urlFor(batch.directoryUrl, name);
                Future<Node> load = executor.submit(() -> fetch(url));
                if (!loads.containsKey(name)) loads.put(name, new ArrayList<>());
                loads.get(name).add(load);
            }
        }
        Map<String, Node> loaded = new LinkedHashMap<>();
        for (Map.Entry<String, List<Future<Node>>> entry : loads.entrySet()) {
            for (Future<Node> load : entry.getValue()) {
                Node node;
                try {
                    node = load.get();
                } catch (Exception e) {
                    node = null;
                }
                if (node == null) continue;
                if (USE_MERGED_CONFIG && entry.getKey().equals(MERGED_CONFIG_NAME)) {
                    for (Node config : node.children) merge(loaded, config.name, config);
                } else {
                    merge(loaded, entry.getKey(), node);
                }
            }
        }
        executor.shutdown();
        synchronized (configs) {
            configs.clear();
            configs.putAll(loaded);
        }
    }

    /** The loaded config of that name, or an empty node. */
    public static Node retrieveConfig(String name) {
        synchronized (configs) {
            Node config = configs.get(name);
            return config == null ? new Node(name) : config;
        }
    }

    private static String urlFor(String directoryUrl, String name) {
        return directoryUrl + (directoryUrl.endsWith("/") ? "" : "/") + name + ".xml";
    }

    private static Node fetch(String url) {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, false, true, false);
        if (!connection.successfulResponse()) {
            DLog.v("ConfigLoader", "Unable to load " + url + ": " + connection.code);
            return null;
        }
        return NodeFactory.nodeFromBytes(connection.data);
    }

    private static void merge(Map<String, Node> loaded, String name, Node node) {
        Node into = loaded.get(name);
        if (into == null) {
            loaded.put(name, node);
            return;
        }
        for (Map.Entry<String, String> attribute : node.attributes.entrySet()) {
            if (!into.attributes.containsKey(attribute.getKey())) into.attributes.put(attribute.getKey(), attribute.getValue());
        }
        into.children.addAll(node.children);
    }
}

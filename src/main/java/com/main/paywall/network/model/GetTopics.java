package com.main.paywall.network.model;

import java.util.List;

/** The account server's answer to a topics request: the ids of the topics the user follows. */
public class GetTopics {
    public List<String> topics;
}

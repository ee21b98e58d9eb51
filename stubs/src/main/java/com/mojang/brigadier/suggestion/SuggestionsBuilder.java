// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the text typed so far.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }


    /** Keeps the suggestion when it continues what was typed. */
    public SuggestionsBuilder suggest(String text) {
        // Brigadier keeps any text except one equal to the typed text; this stub keeps only new
        // text that starts with it, including that text itself.
        if (text.startsWith(remaining) && !result.contains(text))
            result.add(text);
        return this;
    }

    public Suggestions build() { return new Suggestions(result); }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}

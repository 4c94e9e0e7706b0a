package com.dianping.luban;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;
import java.util.List;

/**
 * Applies a module's text patch (diff-match-patch patch text) to its cached data.
 */
public class PatchEngine {
    private final DiffMatchPatch dmp = new DiffMatchPatch();

    /** One hunk of a patch. */
    public static final class PatchItem {
        final DiffMatchPatch.Patch patch;

        PatchItem(DiffMatchPatch.Patch patch) {
            this.patch = patch;
        }
    }

    /** The hunks of a patch text; fails on text that is not a patch. */
    public List<PatchItem> parsePatch(String text) {
        LinkedList<PatchItem> items = new LinkedList<>();
        for (DiffMatchPatch.Patch patch : dmp.patchFromText(text)) {
            items.add(new PatchItem(patch));
        }
        return items;
    }

    /** The patched text, then a boolean[] telling which hunks applied. */
    public Object[] applyPatch(LinkedList<PatchItem> items, String text) {
        LinkedList<DiffMatchPatch.Patch> patches = new LinkedList<>();
        for (PatchItem item : items) {
            patches.add(item.patch);
        }
        return dmp.patchApply(patches, text);
    }
}

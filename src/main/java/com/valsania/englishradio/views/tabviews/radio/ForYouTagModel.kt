/*
 * Converts the tag catalog to and from JSON. Blank or unparsable input, a non-object root or a
 * missing groups array yields null, while bad groups and tags are skipped rather than failing the
 * parse, and encodeCatalog writes the same field names back.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.JsonArray
import unnamed.JsonObject
import unnamed.JsonParsing
import unnamed.JsonPrimitive

fun parseCatalog(raw: String?): ForYouTagCatalog? {
	raw?.takeIf(String::isNotBlank) ?: return null
	val root = runCatching { JsonParsing.parse(raw) }
		.getOrNull() as? JsonObject ?: return null
	val jsonGroups = root.get("groups") as? JsonArray ?: return null
	// This set is shared across groups, so a tag key already seen in an earlier group drops later
	// duplicates and the first occurrence wins.
	val seenKeys = HashSet<String>()
	val groups = jsonGroups.mapNotNull { item ->
		val jsonGroup = item as? JsonObject ?: return@mapNotNull null
		val groupKey = jsonGroup.readString("key")
		val groupTitle = jsonGroup.readString("title")
		if (groupKey.isEmpty() || groupTitle.isEmpty()) return@mapNotNull null
		// A missing or non-array tags field counts as empty, which then drops the group.
		val jsonTags = jsonGroup.get("tags") as? JsonArray ?: JsonArray()
		val tags = jsonTags.mapNotNull { tagItem ->
			val jsonTag = tagItem as? JsonObject ?: return@mapNotNull null
			val tagKey = jsonTag.readString("key")
			val tagTitle = jsonTag.readString("title")
			val topic = jsonTag.readString("topic")
			if (tagKey.isEmpty() || tagTitle.isEmpty() || !seenKeys.add(tagKey)) return@mapNotNull null
			ForYouTag(tagKey, tagTitle, topic)
		}
		if (tags.isEmpty()) null else ForYouTagGroup(groupKey, groupTitle, tags)
	}
	// The selection is read as-is and is not checked against the parsed tag keys.
	return ForYouTagCatalog(groups, root.parseSelected())
}

fun JsonObject.parseSelected(): List<String> {
	val jsonSelected = get("selected") as? JsonArray ?: JsonArray()
	// Entries whose asString throws are skipped, so [" a ", "a", ""] yields ["a"].
	return jsonSelected.mapNotNull { item ->
		runCatching { item.asString.trim() }.getOrNull()?.takeIf(String::isNotEmpty)
	}.distinct()
}

fun JsonObject.readString(key: String): String {
	// Absent or non-primitive values become the empty string, which callers treat as missing.
	return (get(key) as? JsonPrimitive)?.asString?.trim().orEmpty()
}

fun ForYouTagCatalog.encodeCatalog(): String {
	val root = JsonObject()
	val jsonGroups = JsonArray()
	for (group in groups) {
		val jsonGroup = JsonObject()
		jsonGroup.addProperty("key", group.key)
		jsonGroup.addProperty("title", group.title)
		val jsonTags = JsonArray()
		for (tag in group.tags) {
			val jsonTag = JsonObject()
			jsonTag.addProperty("key", tag.key)
			jsonTag.addProperty("title", tag.title)
			jsonTag.addProperty("topic", tag.topic)
			jsonTags.add(jsonTag)
		}
		jsonGroup.add("tags", jsonTags)
		jsonGroups.add(jsonGroup)
	}
	root.add("groups", jsonGroups)
	val jsonSelected = JsonArray()
	for (key in selected) jsonSelected.add(JsonPrimitive(key))
	root.add("selected", jsonSelected)
	return root.toString()
}

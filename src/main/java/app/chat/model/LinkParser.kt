package app.chat.model

object LinkParser {
    /**
     * 链接解析 — 聊天消息中的图片/音视频等媒体内容可含播放地址和下载地址
     * 解析原始字符串，返回双链接；只有一个地址时下载地址为null
     * 支持格式：URL正则匹配、逗号分隔、竖线分隔、分号分隔、单链接
     */
    fun parse(rawContent: String): ParsedChatImageContent {
        val trimmed = rawContent.trim()
        // Blank input keeps the untrimmed original as imageUrl.
        if (trimmed.isEmpty()) return ParsedChatImageContent(imageUrl = rawContent, thumbnailUrl = null)

        // 优先用正则提取所有URL（内容为JSON或混合文本时）
        val urlMatches = Regex("(?i)(https?|content|file)://[^\\s,|;]+")
            .findAll(trimmed)
            .map { it.value.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
        // Duplicates are dropped, so one URL given twice leaves thumbnailUrl null; URLs past the second
        // are lost.
        if (urlMatches.isNotEmpty()) {
            return ParsedChatImageContent(
                imageUrl = urlMatches.first(),
                thumbnailUrl = urlMatches.getOrNull(1)
            )
        }

        // 尝试分隔符格式：play,download
        val working = trimmed

        // 检查是否含有分隔符
        val separator = listOf(",", "|", ";").firstOrNull { working.contains(it) }
        // The first separator present wins: "a|b,c" splits on comma into "a|b" and "c".
        if (separator != null) {
            val parts = working.split(separator).map { it.trim() }.filter { it.isNotEmpty() }
            // All-separator input such as ",," falls through as one preview string.
            if (parts.isNotEmpty()) {
                return ParsedChatImageContent(
                    imageUrl = parts.first(),
                    thumbnailUrl = parts.getOrNull(1)
                )
            }
        }

        // 单链接 — 只有播放地址，下载地址为null
        return ParsedChatImageContent(imageUrl = working, thumbnailUrl = null)
    }
}

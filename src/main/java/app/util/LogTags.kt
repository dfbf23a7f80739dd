package app.util

// 로그 줄 앞에 붙이는 태그: 객체의 클래스 이름.
object LogTags {
    const val NAME = "EnglishRadio"

    @JvmStatic
    fun tag(obj: Any): String = "[" + obj.javaClass.simpleName + "]"

    @JvmStatic
    fun tagOf(obj: Any): String = tag(obj)

    @JvmStatic
    fun tagFor(obj: Any): String = tag(obj)

    @JvmStatic
    fun forObject(obj: Any): String = tag(obj)
}

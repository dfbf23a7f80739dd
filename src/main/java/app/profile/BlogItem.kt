package app.profile

/** The options part of SearchParams; SearchParams builds one and nothing sets a field of it. */
class BlogItem

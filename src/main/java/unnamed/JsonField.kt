/*
 * JsonField: the program's annotation that names a field's JSON key (app.json.JsonField).
 */
package unnamed

typealias JsonField = app.json.JsonField

/*
 * MessageType: the kind of a chat message's content, text, image, voice and so on
 * (app.blog5.MessageType).
 */
package unnamed

typealias MessageType = app.blog5.MessageType

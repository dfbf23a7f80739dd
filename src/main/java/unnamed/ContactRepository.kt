/*
 * ContactRepository: the program's store of the user's contacts (app.repository.ContactRepository).
 */
package unnamed

typealias ContactRepository = app.repository.ContactRepository

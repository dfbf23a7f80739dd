/*
 * AdsConfig: the ads part of the server list configuration (ServerListConfiguration.ads); the
 * program reads none of its values.
 */
package unnamed

class AdsConfig

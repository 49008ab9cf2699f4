/*
 * Marker interface with no members, implemented by SearchFragment.
 */
package dk.briletro.aps.search

interface SearchInterface

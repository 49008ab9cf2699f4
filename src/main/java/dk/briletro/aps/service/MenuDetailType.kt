/*
 * Empty marker interface with no members; implementers share only this type.
 */
package dk.briletro.aps.service

interface MenuDetailType

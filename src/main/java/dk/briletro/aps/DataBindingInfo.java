/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package dk.briletro.aps;

public class DataBindingInfo {}

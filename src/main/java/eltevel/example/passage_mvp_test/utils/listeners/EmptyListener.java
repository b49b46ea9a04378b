/*
 * Declares an empty package-private class with no fields or methods.
 */
package eltevel.example.passage_mvp_test.utils.listeners;

class EmptyListener
{
}

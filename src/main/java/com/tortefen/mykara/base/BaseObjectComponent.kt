/*
 * Pairs an integer type tag with an optional payload of type T.
 */
package com.tortefen.mykara.base

class BaseObjectComponent<T>(val type : Int,val obj : T?) {
}

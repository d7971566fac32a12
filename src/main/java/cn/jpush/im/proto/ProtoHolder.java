/*
 * An empty final class that declares no fields, methods or constructors.
 */
package cn.jpush.im.proto;

public final class ProtoHolder
{
}

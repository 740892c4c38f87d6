// Stand-in for com.fasterxml.jackson.databind.deser.Deserializers, under R8's name in the same package.
package com.fasterxml.jackson.databind.deser;

public interface i extends Deserializers {
}

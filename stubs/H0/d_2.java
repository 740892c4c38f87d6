// Stand-in for com.fasterxml.jackson.databind.annotation.JsonAppend.Prop: only named as an element type of H0.e.
package H0;

public @interface d_2 {
}

// Stand-in for com.fasterxml.jackson.databind.annotation.JsonAppend.Attr: only named as an element type of H0.e.
package H0;

public @interface c_2 {
}

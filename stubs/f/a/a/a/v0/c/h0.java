// Stand-in for a kotlin-reflect internal type that only the shrunk build had under this name; only
// the unused unnamed.ValueSupplier names it.
package f.a.a.a.v0.c;

public interface h0 {
}

/*
 * One-constant enum whose string type is simply its constant name.
 */
package sk.galvoro.diplomovka.df.types;

public enum SellerType implements DFType {

    BOOK_SELLER;

    @Override
    public String getStringType() {
        return this.toString();
    }
}

package unnamed;

/** Marks the package constructors that let a class reach another's private constructor. */
final class AccessTag {
}

package b.b.b.a.g.a;

/** Stand-in for the ads SDK's mediation adapter creator; the stand-in has no adapters. */
public class s9 {
}

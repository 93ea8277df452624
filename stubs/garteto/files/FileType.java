// Stand-in for the engine's Files.FileType.
package garteto.files;

public enum FileType {
	Internal, External
}

/*
 * Finds tile paths with A*. One Node per tile is allocated at construction and reset before each
 * search, and a priority queue ordered by each node's estimate chooses what to expand. Parent
 * links walked back from the target produce the TilePath. Blocking is asked of the BoardGrid for
 * the given mover, and estimates come from a Heuristic.
 */
package garteto.pathing;

import java.util.PriorityQueue;

/**
 * A* path finder over a BoardGrid: every step costs 1 (diagonal steps too, when allowed), the
 * search is ordered by cost plus garteto.ab.a's squared distance to the target, and it stops once
 * a path reaches maxSearchDistance steps. The start tile is never tested for blocking.
 */
public class CameraPicker {
	private final BoardGrid map;
	private final int maxSearchDistance;
	private final boolean allowDiagMovement;
	private final Heuristic heuristic = new garteto.ab.a();
	private final Node[][] nodes;

	public CameraPicker(BoardGrid map, int maxSearchDistance, boolean allowDiagMovement) {
		this.map = map;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
		nodes = new Node[map.getColumnCount()][map.getRowCount()];
		for (int column = 0; column < nodes.length; column++) {
			for (int row = 0; row < nodes[column].length; row++) {
				nodes[column][row] = new Node(column, row);
			}
		}
	}

	/**
	 * Returns the tiles from (startColumn, startRow) to the target, both included, or null when
	 * either end is off the map, the target is blocked, or no path is found within the search
	 * distance.
	 */
	public TilePath findPath(GridContext mover, int startColumn, int startRow, int targetColumn, int targetRow) {
		if (!onMap(startColumn, startRow) || !onMap(targetColumn, targetRow) || map.isBlocked(mover, targetColumn, targetRow)) {
			return null;
		}
		// Resetting every node to Float.MAX_VALUE cost and no parent keeps state from an earlier
		// search out of this one.
		for (Node[] column : nodes) {
			for (Node node : column) {
				node.reset();
			}
		}
		PriorityQueue<Node> open = new PriorityQueue<Node>();
		Node start = nodes[startColumn][startRow];
		Node target = nodes[targetColumn][targetRow];
		start.cost = 0;
		start.open = true;
		open.add(start);
		int maxDepth = 0;

		// Depth counts steps from the start; once any queued node is maxSearchDistance steps out
		// the loop ends, so a distance of 0 expands nothing.
		while (maxDepth < maxSearchDistance && !open.isEmpty()) {
			Node current = open.poll();
			current.open = false;
			if (current == target) {
				break;
			}
			current.closed = true;

			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if ((dx == 0 && dy == 0) || (!allowDiagMovement && dx != 0 && dy != 0)) {
						continue;
					}
					int column = current.column + dx;
					int row = current.row + dy;
					if (!onMap(column, row) || map.isBlocked(mover, column, row)) {
						continue;
					}
					Node neighbour = nodes[column][row];
					float cost = current.cost + 1;
					// A cheaper route to a queued or expanded tile takes it out of both sets so it
					// is queued again below; it is removed first because PriorityQueue does not
					// reorder an element whose estimate changes in place.
					if (cost < neighbour.cost) {
						if (neighbour.open) {
							open.remove(neighbour);
						}
						neighbour.open = false;
						neighbour.closed = false;
					}
					if (!neighbour.open && !neighbour.closed) {
						neighbour.cost = cost;
						neighbour.estimate = cost + heuristic.a(map, mover, column, row, targetColumn, targetRow);
						neighbour.parent = current;
						neighbour.depth = current.depth + 1;
						maxDepth = Math.max(maxDepth, neighbour.depth);
						neighbour.open = true;
						open.add(neighbour);
					}
				}
			}
		}

		// The target gets a parent as soon as it is queued, so a path is returned even if the
		// depth limit ended the loop before the target was polled; a start equal to the target
		// gives a one-tile path.
		if (target.parent == null && target != start) {
			return null;
		}
		TilePath path = new TilePath();
		for (Node node = target; node != null; node = node.parent) {
			path.prependStep(node.column, node.row);
		}
		return path;
	}

	private boolean onMap(int column, int row) {
		return column >= 0 && row >= 0 && column < map.getColumnCount() && row < map.getRowCount();
	}

	private static final class Node implements Comparable<Node> {
		final int column;
		final int row;
		float cost;
		float estimate;
		int depth;
		Node parent;
		boolean open;
		boolean closed;

		Node(int column, int row) {
			this.column = column;
			this.row = row;
		}

		void reset() {
			cost = Float.MAX_VALUE;
			estimate = 0;
			depth = 0;
			parent = null;
			open = false;
			closed = false;
		}

		@Override
		public int compareTo(Node other) {
			return Float.compare(estimate, other.estimate);
		}
	}
}
